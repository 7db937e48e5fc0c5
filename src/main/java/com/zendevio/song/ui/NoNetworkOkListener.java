/*
 * Closes the no-network dialog that NetworkStateListener.playPrevious shows when its OK image is
 * tapped.
 */
package com.zendevio.song.ui;

import android.view.View;

class NoNetworkOkListener implements View.OnClickListener {
	final NetworkStateListener networkListener;

	NoNetworkOkListener(NetworkStateListener networkListener) {
		this.networkListener = networkListener;
	}

	public void onClick(View view) {
		// The dialog is read through playerActivity.alertDialog, so dismiss is called only if that
		// field is set and its dialog is still showing.
		if (networkListener.playerActivity.alertDialog != null && networkListener.playerActivity.alertDialog.isShowing()) {
			networkListener.playerActivity.alertDialog.dismiss();
		}
	}
}
