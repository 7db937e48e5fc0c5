/*
 * Click handler that toggles the shared allSelected flag and applies it to the list of the current
 * page: video for currentPage 1, audio for 2. On any other page only the flag flips.
 */
package com.zendevio.song.ui;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    SelectAllListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.allSelected) {
            activity.allSelected = false;
        } else {
            activity.allSelected = true;
        }
        if (activity.currentPage == 1) {
            activity.videoListFragment.setAllSelected(activity.allSelected);
        } else if (activity.currentPage == 2) {
            activity.audioListFragment.setAllSelected(activity.allSelected);
        }
    }
}
