/*
 * Click handler that flips the controller's sleep state through setSleepMode and keeps the
 * controls shown.
 */
package com.zendevio.song.widget.video;

import android.view.View;

/**
 * Turns the sleep timer on or off; setSleepMode reports the change to playbackListener.
 */
class SleepClickListener implements View.OnClickListener {
	final VideoController controller;

	SleepClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		// The new value is computed from sleepOn as it stands before the call.
		controller.setSleepMode(!controller.sleepOn, true);
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
