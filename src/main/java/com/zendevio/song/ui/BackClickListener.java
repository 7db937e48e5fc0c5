/*
 * Click handler that closes the download manager screen by calling finish on the activity it was
 * built with.
 */
package com.zendevio.song.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    BackClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
