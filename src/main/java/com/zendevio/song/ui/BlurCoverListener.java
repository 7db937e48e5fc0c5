package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Callback for a DownloadedItemsAdapter row. It shows coverImage blurred by NetworkUtils.blur with
 * the argument 20.
 */
class BlurCoverListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final DownloadViewHolder holder;
	final DownloadedItemsAdapter owner;

	BlurCoverListener(DownloadedItemsAdapter owner, DownloadViewHolder holder){
		this.owner = owner;
		this.holder = holder;
	}

	// loading started: show the blurred default cover
	@Override
	public void onLoadingStarted(String uri, View view) {
		// Until the load finishes, the owner's coverBitmap is shown blurred in its place.
		holder.coverImage.setImageBitmap(NetworkUtils.blur(owner.coverBitmap, 20));
	}

	// loading failed
	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	// loading complete: show the blurred loaded image
	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		holder.coverImage.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
	}

	// loading cancelled
	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

}
