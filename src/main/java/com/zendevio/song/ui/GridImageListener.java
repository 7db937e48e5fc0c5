package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts the loaded bitmap into the grid cell as it is, without the blur used in the topic list.
 */
class GridImageListener extends com.b.a.b.a.m {

	private final GridItemHolder holder;
	
	final GridItemAdapter owner;
	
	GridImageListener(GridItemAdapter owner, GridItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public void a(String imageUri, View view) {
		
	}
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.image.setImageBitmap(loadedImage);
	}
	
	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

	}
	
	@Override
	public void b(String imageUri, View view) {

	}

}
