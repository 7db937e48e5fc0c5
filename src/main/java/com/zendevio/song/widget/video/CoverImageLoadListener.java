/*
 * Image-loader callback for one home-list row: when the cover finishes loading, it rounds the
 * bitmap with 20 as the corner argument and puts it in the row holder's iconView. Start, failure
 * and cancellation do nothing, so the row keeps whatever image it already showed.
 */
package com.zendevio.song.widget.video;

import android.graphics.Bitmap;
import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

class CoverImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PlayListAdapter playListAdapter;
    private final PlayListViewHolder holder;

    CoverImageLoadListener(PlayListAdapter playListAdapter, PlayListViewHolder playListViewHolder) {
        super();
        this.playListAdapter = playListAdapter;
        this.holder = playListViewHolder;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.holder.iconView.setImageBitmap(NetworkUtils.toRoundCorner(
                loadedImage, 20));
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }
}
