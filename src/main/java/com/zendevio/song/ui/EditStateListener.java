package com.zendevio.song.ui;

class EditStateListener implements SelectionListener {
    final DownloadManagerActivity activity;

    EditStateListener(DownloadManagerActivity activity0) {
        activity = activity0;
    }

    /**
     * Fragments report here so that the activity's select-all flag mirrors their state.
     */
    @Override
    public void onSelectionModeChanged(boolean synced) {
        activity.allSelected = synced;
    }
}
