/*
 * Handles the second button of the wifi-only download dialog: it closes the dialog and turns the
 * wifi-only download setting off.
 */
package com.zendevio.song.ui;

import android.app.AlertDialog;
import android.view.View;

import com.zendevio.song.ZendevioApplication;

class DownloadDialogCloseListener implements View.OnClickListener {
	final PlayerClickListener clickListener;
	private final AlertDialog dialog;

	DownloadDialogCloseListener(PlayerClickListener listener, AlertDialog alertDialog) {
		super();
		clickListener = listener;
		dialog = alertDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		// No download starts here, but the next tap on the download button now passes the wifi
		// check and starts one.
		ZendevioApplication.settings.setDownloadWifiOnly(false);
	}
}
