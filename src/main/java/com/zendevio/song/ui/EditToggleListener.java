/*
 * Click handler that flips the download manager between normal and edit mode. It updates the
 * shared editMode flag, the button label and the bottom action bar, then passes the new mode to
 * the fragment of the current page (1 video, 2 audio).
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.R;

class EditToggleListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    EditToggleListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.editMode) {
            activity.editMode = false;
            activity.editButton.setText(R.string.edit);
            activity.bottomBar.setVisibility(View.GONE);
            // Leaving edit mode also clears the select-all flag, so the next edit session starts
            // with nothing selected.
            if (activity.allSelected) {
                activity.allSelected = false;
            }
        } else {
            activity.editMode = true;
            activity.editButton.setText(R.string.cancel);
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
        if (activity.currentPage == 1) {
            activity.videoListFragment.setEditMode(activity.editMode);
        } else if (activity.currentPage == 2) {
            activity.audioListFragment.setEditMode(activity.editMode);
        }
    }
}
