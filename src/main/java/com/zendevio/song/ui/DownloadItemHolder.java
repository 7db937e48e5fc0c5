/*
 * Caches the views of one list row so DownloadListAdapter.getView looks them up only when the row
 * is inflated, then reuses them through the row's tag each time the row is recycled.
 */
package com.zendevio.song.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.widget.RoundProgressBar;

class DownloadItemHolder {
	
	
	final DownloadListAdapter adapter;
	
	
	public ImageView icon;
	public TextView title;
	public TextView playCount;
	public TextView praiseCount;
	public Button downloadButton;
	public Button finishButton;
	public RoundProgressBar progressBar;
	public Button pauseButton;
	public Button numberButton;
	public RelativeLayout iconLayout;
	
	
	DownloadItemHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
		
	}
	
}
