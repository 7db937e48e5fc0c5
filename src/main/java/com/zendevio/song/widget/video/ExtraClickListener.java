/*
 * Click handler that restarts the controller's hide countdown at RESET_HIDE_MILLIS and leaves
 * playback unchanged.
 */
package com.zendevio.song.widget.video;

import android.view.View;

/**
 * Keeps the controls shown for another period.
 */
class ExtraClickListener implements View.OnClickListener {
	final VideoController controller;

	ExtraClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
