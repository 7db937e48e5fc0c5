package com.zendevio.song.widget.video;

import android.view.View;

/**
 * Toggles the playlist overlay on each click.
 */
class PlayToggleClickListener implements View.OnClickListener {
	final VideoController controller;

	PlayToggleClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		if (controller.playListShowing) {
			controller.hidePlayList();
		} else {
			controller.showPlayList();
		}
		// showFor is called on every click, whichever way the list was toggled.
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
