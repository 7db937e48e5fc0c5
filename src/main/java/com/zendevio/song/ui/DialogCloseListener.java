/*
 * Click handler for the dialog's close area: it closes the dialog and turns the Wi-Fi-only
 * download setting off, so later download clicks on a mobile network skip the dialog and go
 * straight to downloading.
 */
package com.zendevio.song.ui;

import android.app.AlertDialog;
import android.view.View;

import com.zendevio.song.ZendevioApplication;

class DialogCloseListener implements View.OnClickListener {
	
	final DownloadClickListener parent;
	
    private final AlertDialog dialog;

	DialogCloseListener(DownloadClickListener parent , AlertDialog dialog) {
		this.parent = parent;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		/*关闭Dialog，并关闭非WIFI下载提示*/
		dialog.dismiss();
		ZendevioApplication.settings.setDownloadWifiOnly(false);
	}
}
