package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Only the override taking a Bitmap acts. It passes the image through NetworkUtils.blur with
 * 20 and sets the result on the holder's icon, not on the view argument.
 */
class BlurImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final DownloadListAdapter adapter;
	
	private final DownloadItemHolder holder;

	BlurImageListener(DownloadListAdapter adapter,
			DownloadItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.icon.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
		
	}
	
}
