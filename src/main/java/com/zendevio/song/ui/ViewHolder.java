package com.zendevio.song.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a song row's views. cover5 and cover6 are filled later by CreateBlurTag5Listener and
 * CreateBlurTag6Listener.
 */
class ViewHolder {

	public ImageView cover1;
	
	public TextView topicTitle;
	
	public TextView moreText;

	public TextView title1;
	
	public ImageView cover2;
	
	public TextView title2;
	
	public ImageView cover3;
	
	public TextView title3;
	
	public ImageView cover4;
	
	public TextView title4;
	
	public ImageView cover5;
	
	public TextView title5;
	
	public ImageView cover6;
	
	public TextView title6;
	
	final SongListAdapter owner;
	
	ViewHolder(SongListAdapter owner) {
		this.owner = owner;
	}
	
}
