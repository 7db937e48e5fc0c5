/*
 * Image-load callback for one topic row, created by TopicListAdapter.getView for each bind. When a
 * load starts, the row shows a blurred copy of the adapter's placeholder. On completion it shows a
 * blurred copy of the loaded image, both through NetworkUtils.blur with 20. Failure and
 * cancellation leave the placeholder in place.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

class TopicImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final TopicItemHolder holder;
	
	final TopicListAdapter owner;
	
	TopicImageListener(TopicListAdapter owner, TopicItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.image.setImageBitmap(NetworkUtils.blur(owner.placeholder, 20));
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A recycled row bound to another topic since this load began keeps that topic's image.
		if (imageUri.equals(holder.image.getTag())) {
			holder.image.setImageBitmap(NetworkUtils.blur(loadedImage, 20));
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
