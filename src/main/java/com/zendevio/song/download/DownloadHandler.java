/*
 * Turns messages posted to the service's progress handler into broadcasts, toasts and
 * notifications, on the looper of the thread that built the service. Code 1 is progress, 2 is
 * completion, 3 shows a retry toast, and any other code reports a network error. Codes 1 and 2
 * each send a system broadcast with action updateUI and an initfragment broadcast through
 * BroadcastHelper.
 */
package com.zendevio.song.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zendevio.song.R;
import com.zendevio.song.broadcast.BroadcastHelper;
import com.zendevio.song.tools.NetworkUtils;

class DownloadHandler
     extends Handler
{

		final DownloadService service;
	
		DownloadHandler(DownloadService downloadservice)
		 {
		        service = downloadservice;
		    }
		
		public void handleMessage(Message message)
		    {
		        // Progress: arg1 is the list position, arg2 the vid and obj the int[] tab array;
		        // all three are passed through unchanged.
		        if(message.what == 1)
		        {
		            Intent updateBroadcast = new Intent();
		            updateBroadcast.setAction("updateUI");
		            updateBroadcast.putExtra("position", message.arg1);
		            updateBroadcast.putExtra("vid", message.arg2);
		            updateBroadcast.putExtra("mCurrTab", (int[])message.obj);
		            
		            service.sendBroadcast(updateBroadcast);

		        	Intent updateFragment= new Intent();
		            updateFragment.setAction("initfragment");
		            
		            BroadcastHelper.getInstance().sendBroadcast(service.context, updateFragment);
		            return;
		        }
		        if(message.what == 2)
		        {
		            // Completion: obj is {title, tab as text} and arg1 is the vid. The row is
		            // marked completed, with the service's defaultIndex as its total, before the
		            // notification and broadcasts go out.
		            String titleAndTab[] = (String[])message.obj;
		            int vid = message.arg1;
		            service.downloadManager.markCompleted(vid, service.defaultIndex);
		            service.showNotification("《"+titleAndTab[0] + "》 已下载完成");
		            Intent updateBroadcast = new Intent();
		            updateBroadcast.setAction("updateUI");
		            updateBroadcast.putExtra("finish", "finish");
		            updateBroadcast.putExtra("vid", vid);
		            // titleAndTab[1] must parse as an int, or Integer.valueOf throws
		            // NumberFormatException.
		            updateBroadcast.putExtra("mCurrTab", new int[]{Integer.valueOf(titleAndTab[1])});
		            service.sendBroadcast(updateBroadcast);
		            
		        	Intent updateFragment= new Intent();
		            updateFragment.setAction("initfragment");
		            
		            BroadcastHelper.getInstance().sendBroadcast(service.context, updateFragment);
		            return;
		        }
		        if(message.what == 3)
		        {
		        	NetworkUtils.showToast(service.context, R.string.down_retry_tip);
		            return;
		        } else
		        {
		            // Any code other than 1, 2 or 3 lands here.
		            Intent updateBroadcast = new Intent();
		            updateBroadcast.setAction("networkError");
		            service.sendBroadcast(updateBroadcast);
		            return;
		        }
		    }
	
}
