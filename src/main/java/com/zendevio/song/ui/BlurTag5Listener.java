package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Recycled-row callback for cover5. It blurs the loaded image with argument 20.
 */
class BlurTag5Listener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final ViewHolder holder;
	final SongListAdapter adapter;

	BlurTag5Listener(SongListAdapter adapter, ViewHolder holder){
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
		// Only completion changes the view, so a recycled cover keeps its old image until this
		// runs.
		holder.cover5.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
	}

	// loading cancelled
	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

}
