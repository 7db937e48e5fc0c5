/*
 * Handles the OK button of the mobile-network warning shown by NetworkStateListener.playNext. It
 * closes the dialog and goes on with playback on the mobile network.
 */
package com.zendevio.song.ui;

import android.view.View;

class Warn3gOkListener implements View.OnClickListener {
	final NetworkStateListener networkListener;

	Warn3gOkListener(NetworkStateListener listener) {
		super();
		networkListener = listener;
	}

	public void onClick(View view) {
		// Nothing is done unless the shared dialog is still showing, so a repeated tap after
		// dismissal has no effect.
		if (networkListener.playerActivity.alertDialog != null && networkListener.playerActivity.alertDialog.isShowing()) {
			networkListener.playerActivity.alertDialog.dismiss();
			// Play state 0 reselects the playing item, and state 4 restarts the player. The state
			// is read again before the second check.
			if (networkListener.playerActivity.playerControl.getPlayState() == 0) {
				networkListener.playerActivity.selectItem(networkListener.playerActivity.playingItem);
			}
			if (networkListener.playerActivity.playerControl.getPlayState() == 4) {
				networkListener.playerActivity.playerControl.start();
			}
			// The choose flag is set after either path, and Warn3gCancelListener sets it in the
			// same way.
			networkListener.playerActivity.playerControl.setChooseFlag(true);
		}
	}
}
