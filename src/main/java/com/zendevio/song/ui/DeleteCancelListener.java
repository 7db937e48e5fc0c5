/*
 * Cancel button of the delete confirmation dialog: it only dismisses the dialog, so the checked
 * rows and their check states stay as they were.
 */
package com.zendevio.song.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;

    DeleteCancelListener(DownloadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
