/*
 * Puts the default cover into a recommendation row's icon when loading starts; the other callbacks
 * do nothing, so the placeholder remains if a load fails or is cancelled.
 */
package com.zendevio.song.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.R;

/**
 * 图片加载监听器
 */
class TuijianImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    private final TuijianViewHolder holder;
    final TuijianAdapter adapter;


    TuijianImageLoadListener(TuijianAdapter adapter, TuijianViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Uses the holder captured when the row was bound, not the view argument.
        holder.icon.setImageResource(R.drawable.cover);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
