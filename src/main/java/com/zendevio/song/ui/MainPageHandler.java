/*
 * Runs main-page updates on the handler's thread. Message 1 sets up the banner adapter, builds one
 * dot per page with the first marked selected, adds them to the dot container, then requests
 * videos for each banner category. Message 2 sets up the list adapter; other message codes do
 * nothing.
 */
package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.model.ItemInfo;

class MainPageHandler extends Handler 
{
	MainPageHandler(ShouGongMainActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		  case 1:
			  activity.setupBannerAdapter();
			  // Dot views are made only here, so pageCount must already be final before message 1
			  // is sent.
			  activity.dots = new TextView[activity.pageCount];
		      for (int i = 0; i < activity.pageCount; i++) {
		    	TextView dot = new TextView(activity);
		    	// Each dot is 30 by 20 pixels.
		    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 20);
		    	dot.setLayoutParams(params);
		    	activity.dots[i] = dot;
		    	if (i == 0) {
		    		activity.dots[i].setBackgroundResource(R.drawable.shougong_radio_sel);
		    	} else {
		    		activity.dots[i].setBackgroundResource(R.drawable.shougong_radio);
		    	}
		        activity.dotsContainer.addView(activity.dots[i]);
		      }		
		      for (int i= 0; i < activity.bannerList.size(); i++) {
		    	// Only the last category passes true; all earlier ones pass false.
		    	if (i == activity.bannerList.size() - 1) {
		    		activity.loadVideos(((ItemInfo) activity.bannerList.get(i)).getId(), true);
		    	} else {
		    		activity.loadVideos(((ItemInfo) activity.bannerList.get(i)).getId(), false);
		    	}  		  
		      }
		      break;
		  case 2:
			  activity.setupListAdapter();
			  break;
		}				
	}
	final ShouGongMainActivity activity;
}
