/*
 * Confirm button of the delete dialog: it dismisses the dialog first and then has the fragment
 * delete every checked row.
 */
package com.zendevio.song.ui;

import android.content.DialogInterface;

/*
* 删除确认事件
* */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;


    DeleteConfirmListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.deleteSelected();

    }
}
