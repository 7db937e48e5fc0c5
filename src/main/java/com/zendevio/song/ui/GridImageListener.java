/*
 * Image-load callback for one grid cell: GridItemAdapter.getView creates one per bind with the
 * cell's holder and passes it to ImageLoaderHelper. Only completion acts, writing the bitmap into
 * the holder's image; start, failure and cancellation leave the view as it is.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

class GridImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final GridItemHolder holder;
	
	final GridItemAdapter owner;
	
	GridImageListener(GridItemAdapter owner, GridItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A recycled cell bound to another item since this load began keeps that item's image.
		if (imageUri.equals(holder.image.getTag())) {
			holder.image.setImageBitmap(loadedImage);
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
