/*
 * Handles a row's download button by choosing among a network error, a Wi-Fi warning dialog,
 * resuming a stored download and starting a new one. With no network it only shows the error. On a
 * mobile network with the Wi-Fi-only setting on, it builds the dialog from download_wifi_dialog
 * and gives it to DialogCancelListener and DialogCloseListener, and nothing downloads on this
 * click. Otherwise it asks the adapter to resume or start the download and swaps the download
 * button for the pause button.
 */
package com.zendevio.song.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.NetworkUtils;

class DownloadClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	
	private final SongDetail item;

	private final int position;

	private final DownloadItemHolder holder;

	DownloadClickListener(DownloadListAdapter adapter, SongDetail item, int position,
			DownloadItemHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		boolean shouldShowWifiDialog = ZendevioApplication.settings.isDownloadWifiOnly();
		
		if(NetworkUtils.isNetworkAvailable(adapter.context)){
			
			if(shouldShowWifiDialog && NetworkUtils.isMobileNetwork(adapter.context)){
				
				final AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
				// show() runs before the window's content is replaced because AlertDialog installs
				// its own content when shown; setCanceledOnTouchOutside(false) keeps outside
				// touches from closing it.
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				Window window = dialog.getWindow();
				window.setContentView(R.layout.download_wifi_dialog);
				
				RelativeLayout exitLayout = (RelativeLayout)window.findViewById(R.id.id_cancel_ly);
				RelativeLayout closeLayout = (RelativeLayout)window.findViewById(R.id.id_close_ly);
				
				exitLayout.setOnClickListener(new DialogCancelListener(this, dialog));
				
				closeLayout.setOnClickListener(new DialogCloseListener(this, dialog));
			
				
			}else {
				
				SongInfo songInfo = adapter.downloadStore.getByVid(this.item.getId());
				// A stored record with rating 4 is resumed through setDownloadState, with the
				// item's cover copied into its title field; any other rating, or no record, starts
				// a fresh download.
				if(songInfo != null && songInfo.getRating() == 4){
					songInfo.setTitle(this.item.getCover());
					adapter.setDownloadState(songInfo, this.position);
				}else {
					adapter.startDownload(this.item , this.position);
				}
				// The pause button replaces the download button at once, before any progress
				// arrives.
				NetworkUtils.hideView(holder.downloadButton);
				NetworkUtils.showView(holder.pauseButton);
			}	
		}else {
			NetworkUtils.showNetworkError(adapter.context);
		}
	}
	
}
