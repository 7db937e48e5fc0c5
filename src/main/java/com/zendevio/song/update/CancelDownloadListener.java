/*
 * Click handler that closes the download dialog and then raises the cancelled flag on the
 * UpdateChecker reached through the running ApkDownloadTask.
 */
package com.zendevio.song.update;

import android.app.Dialog;
import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final ApkDownloadTask downloadTask;
    private final Dialog dialog;

    CancelDownloadListener(ApkDownloadTask downloadTask, Dialog dialog) {
        this.downloadTask = downloadTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag lives on the checker, not the task, so anything sharing that checker sees the
        // cancel.
        downloadTask.checker.cancelled = true;
    }
}
