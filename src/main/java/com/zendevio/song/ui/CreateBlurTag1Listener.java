/*
 * Shows the image loaded for the first song in cover1 of a row that getView has just inflated,
 * blurred by NetworkUtils.blur when loading completes. BlurTag1Listener does the same for recycled
 * rows, and nothing happens here on start, failure or cancel.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

class CreateBlurTag1Listener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final ViewHolder holder;
	final SongListAdapter adapter;


	CreateBlurTag1Listener(SongListAdapter adapter, ViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	// loading started
	@Override
	public void onLoadingStarted(String uri, View view) {

	}

	// loading failed
	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	// loading complete: show the blurred image
	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// Argument 10 matches BlurTag1Listener, so cover1 is blurred the same way whether the row
		// was fresh or recycled.
		holder.cover1.setImageBitmap(NetworkUtils.blur(loadedImage, 10));

	}

	// loading cancelled
	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

}
