/*
 * Click handler for the sound button: it toggles the controller's volume bar and then restarts the
 * hide countdown.
 */
package com.zendevio.song.widget.video;

import android.view.View;

/**
 * Shows or hides the volume bar.
 */
class SoundClickListener implements View.OnClickListener {
	final VideoController controller;

	SoundClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		controller.toggleVolumeBar();
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
