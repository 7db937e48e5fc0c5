/*
 * Handles a row's pause button using the stored record for its item. A record with rating 4 only
 * swaps the pause button back to the download button. Any other record goes to setDownloadState,
 * and the buttons swap only when that request was sent. With no stored record, the click does
 * nothing.
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.NetworkUtils;

class PauseClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;
	
    private final SongDetail item;
	
	private final DownloadItemHolder holder;

	private final int position;

	PauseClickListener(DownloadListAdapter adapter , SongDetail item, DownloadItemHolder holder , int position) {
		this.adapter = adapter;
        this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SongInfo songInfo = adapter.downloadStore.getByVid(item.getId());
		if(songInfo != null){
			// The item's cover is copied into the record's title field before either branch, as
			// DownloadClickListener also does.
			songInfo.setTitle(item.getCover());
			if(songInfo.getRating() == 4){
				if(holder.pauseButton.getVisibility() == View.VISIBLE) {
					NetworkUtils.hideView(holder.pauseButton);
					NetworkUtils.showView(holder.downloadButton);
				}
			}else if(adapter.setDownloadState(songInfo , position)){
				NetworkUtils.hideView(holder.pauseButton);
				NetworkUtils.showView(holder.downloadButton);
			}
		}
		
	}
}
