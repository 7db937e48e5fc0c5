/*
 * Click handler for the pause button: it toggles playback on the controller and then restarts the
 * hide countdown so the controls stay visible.
 */
package com.zendevio.song.widget.video;

import android.view.View;

/**
 * Toggles play and pause, as the play/pause key does.
 */
class PauseClickListener implements View.OnClickListener {
	final VideoController controller;

	PauseClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		controller.togglePlayPause();
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
