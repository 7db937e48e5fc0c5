/*
 * Click handler for the cancel area of the mobile-network download dialog: it only closes the
 * dialog, so this click starts no download and changes no setting.
 */
package com.zendevio.song.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	
	final DownloadClickListener parent;
	
	private final AlertDialog dialog;

	DialogCancelListener(DownloadClickListener parent, AlertDialog dialog) {
		this.parent = parent;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		/*取消非Wifi网络下的下载*/
		dialog.dismiss();
	}
}
