package com.zendevio.song.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a song row's views. blurCover1 and blurCover2 are filled later by BlurCoverListener2 and
 * BlurBackdropListener.
 */
class ViewHolder {

	public ImageView cover1;
	
	public TextView title1;
	
	public TextView subtitle1;

	public TextView title2;
	
	public ImageView cover2;
	
	public TextView title3;
	
	public ImageView cover3;
	
	public TextView title4;
	
	public ImageView cover4;
	
	public TextView title5;
	
	public ImageView blurCover1;
	
	public TextView title6;
	
	public ImageView blurCover2;
	
	public TextView title7;
	
	final SongListAdapter owner;
	
	ViewHolder(SongListAdapter owner) {
		this.owner = owner;
	}
	
}
