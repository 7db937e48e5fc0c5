package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Shows a blurred copy of each loaded cover in the holder's first blur view. The other callbacks
 * do nothing.
 */
class BlurCoverListener2 extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final ViewHolder holder;
	
	final SongListAdapter owner;
	
	BlurCoverListener2(SongListAdapter owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	
	}
	
	/**
	 * Blur level 20 matches BlurBackdropListener, so both backdrops look the same.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.cover5.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	
	}

}
