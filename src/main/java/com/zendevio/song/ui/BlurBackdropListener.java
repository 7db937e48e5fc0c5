package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Same as BlurCoverListener2, but it fills blurCover2, so two covers can be blurred at once.
 */
class BlurBackdropListener extends com.b.a.b.a.m {

	private final ViewHolder holder;
	
	final SongListAdapter owner;
	
	BlurBackdropListener(SongListAdapter owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void a(String imageUri, View view) {

	}
	
	/**
	 * Blur level 20 is the same as in BlurCoverListener2.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.blurCover2.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
	}
	
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

	}
	
	@Override
	public void b(String imageUri, View view) {

	}
	
}
