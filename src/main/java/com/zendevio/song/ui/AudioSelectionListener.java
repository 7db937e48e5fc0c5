/*
 * Carries a fragment's select-all state into DownloadManagerActivity by writing that activity's
 * allSelected field on each report.
 */
package com.zendevio.song.ui;

class AudioSelectionListener implements SelectionListener {
    final DownloadManagerActivity activity;

    AudioSelectionListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the activity's allSelected flag in step with what the fragment reports.
     */
    @Override
    public void onAllSelectedChanged(boolean synced) {
        activity.allSelected = synced;
    }
}
