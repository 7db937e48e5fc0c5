package com.zendevio.song.ui;

class SelectStateListener implements SelectionListener {
    final DownloadManagerActivity activity;

    SelectStateListener(DownloadManagerActivity activity0) {
        activity = activity0;
    }

    /**
     * Keeps the activity's allSelected flag in step with what the fragment reports.
     */
    @Override
    public void onSelectionModeChanged(boolean synced) {
        activity.allSelected = synced;
    }
}
