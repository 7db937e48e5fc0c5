/*
 * An image-loading callback bound to one row's ViewHolder. When the loader finishes, it puts a
 * blurred copy of the loaded bitmap into that holder's cover6, and it ignores every other loading
 * event.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Fresh-row callback for cover6, the same as CreateBlurTag5Listener.
 */
class CreateBlurTag6Listener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	/**
	 * Captured at construction, so the result goes to this holder's cover6 whichever view the
	 * loader passes.
	 */
	private final ViewHolder holder;
	
	final SongListAdapter owner;
	
	CreateBlurTag6Listener(SongListAdapter owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
	
	/**
	 * Blur level 20 is the same as in CreateBlurTag5Listener.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A radius of 20 makes a window 41 pixels wide in each direction, so each output pixel
		// averages 41 × 41 source pixels.
		holder.cover6.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
	
}
