/*
 * Copies a list's select-all state into the download manager's allSelected flag whenever the list
 * reports a change.
 */
package com.zendevio.song.ui;

class VideoSelectionListener implements SelectionListener {
    final DownloadManagerActivity activity;

    VideoSelectionListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllSelectedChanged(boolean synced) {
        activity.allSelected = synced;
    }
}
