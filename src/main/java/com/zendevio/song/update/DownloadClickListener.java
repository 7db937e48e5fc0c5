/*
 * Click handler for the update dialog's OK button: it closes the dialog, then starts a new
 * ApkDownloadTask for the checker's downloadUrl.
 */
package com.zendevio.song.update;

import android.app.Dialog;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    private final Dialog dialog;

    DownloadClickListener(UpdateChecker checker, Dialog dialog) {
        this.checker = checker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // downloadUrl must already be filled by UpdateResponseHandler, and every click starts a
        // separate task.
        new ApkDownloadTask(checker).execute(new String[]{checker.downloadUrl});
    }
}
