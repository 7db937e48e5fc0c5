/*
 * Closes the wifi-only download dialog that PlayerClickListener builds, changing no setting and
 * starting no download.
 */
package com.zendevio.song.ui;

import android.app.AlertDialog;
import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {
    DownloadDialogCancelListener(PlayerClickListener listener, AlertDialog alertDialog) {
        super();
        clickListener = listener;
        dialog = alertDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }

    final PlayerClickListener clickListener;
    private final AlertDialog dialog;
}
