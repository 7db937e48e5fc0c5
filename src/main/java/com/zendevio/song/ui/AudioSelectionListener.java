package com.zendevio.song.ui;

class AudioSelectionListener implements SelectionListener {
    final DownloadManagerActivity activity;

    AudioSelectionListener(DownloadManagerActivity activity0) {
        activity = activity0;
    }

    /**
     * Keeps the activity's allSelected flag in step with what the fragment reports.
     */
    @Override
    public void onAllSelectedChanged(boolean synced) {
        activity.allSelected = synced;
    }
}
