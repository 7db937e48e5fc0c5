package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Shows a blurred copy of each loaded cover in the holder's first blur view. The other callbacks
 * do nothing.
 */
class BlurCoverListener2 extends com.b.a.b.a.m {

	private final ViewHolder holder;
	
	final SongListAdapter owner;
	
	BlurCoverListener2(SongListAdapter owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void a(String imageUri, View view) {
	
	}
	
	/**
	 * Blur level 20 matches BlurBackdropListener, so both backdrops look the same.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.blurCover1.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
	}
	
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		
	}
	
	@Override
	public void b(String imageUri, View view) {
	
	}

}
