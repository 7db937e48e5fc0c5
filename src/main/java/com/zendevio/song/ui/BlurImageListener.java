package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Only the override taking a Bitmap acts. It passes the image through NetworkUtils.blurBitmap with
 * 20 and sets the result on the holder's icon, not on the view argument.
 */
class BlurImageListener extends com.b.a.b.a.m {

	final DownloadListAdapter adapter;
	
	private final DownloadItemHolder holder;

	BlurImageListener(DownloadListAdapter adapter,
			DownloadItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void b(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view,
			com.b.a.b.a.b failReason) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.icon.setImageBitmap(NetworkUtils.blurBitmap(loadedImage, 20));
		
	}
	
}
