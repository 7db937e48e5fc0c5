/*
 * Click handler that deletes the selected entries of the visible list. currentPage 1 goes to the
 * video fragment and 2 to the audio fragment; any other value does nothing.
 */
package com.zendevio.song.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    DeleteClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentPage == 1) {
            activity.videoListFragment.deleteSelected();
        } else if (activity.currentPage == 2) {
            activity.audioListFragment.deleteSelected();
        }
    }
}
