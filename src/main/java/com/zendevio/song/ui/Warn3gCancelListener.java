package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.R;

class Warn3gCancelListener implements View.OnClickListener {
	final NetworkStateListener networkListener;

	Warn3gCancelListener(NetworkStateListener listener) {
		super();
		networkListener = listener;
	}

	public void onClick(View view) {
		if (networkListener.playerActivity.alertDialog != null && networkListener.playerActivity.alertDialog.isShowing()) {
			networkListener.playerActivity.alertDialog.dismiss();
			// Player type 1 stops only in full screen (side menus open) or in state 4, then shows the
			// loading view. Every other type always stops and resets the static panel.
			if (networkListener.playerActivity.playerType == 1) {
				if (networkListener.playerActivity.mediaController.isFullScreen()) {
					networkListener.playerActivity.playerControl.stop();
					networkListener.playerActivity.mediaController.applyScreenMode(R.id.playerMenuExit);
					networkListener.playerActivity.loadingView.setVisibility(View.VISIBLE);
				} else if (networkListener.playerActivity.playerControl.getPlayState() == 4) {
					networkListener.playerActivity.playerControl.stop();
					networkListener.playerActivity.loadingView.setVisibility(View.VISIBLE);
				}
			} else {
				networkListener.playerActivity.playerControl.stop();
				PlayerActivity.audioController.switchCdView(false);
			}
			// Set after either branch, so every cancel leaves the choose flag true.
			networkListener.playerActivity.playerControl.setChooseFlag(true);
		}
	}
}
