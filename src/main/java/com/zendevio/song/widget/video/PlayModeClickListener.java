/*
 * Click handler that advances the controller's play mode, refreshes its icon, reports the new mode
 * when a playbackListener is set, and keeps the controls shown.
 */
package com.zendevio.song.widget.video;

import android.view.View;

/**
 * Steps the play mode LOOP, SINGLE, RANDOM and tells playbackListener the new one.
 */
class PlayModeClickListener implements View.OnClickListener {
	final VideoController controller;

	PlayModeClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		// The new mode is stored on the controller before updatePlayModeIcon runs, because the
		// icon is drawn from controller.playMode.
		controller.playMode = PlayMode.switchMode(controller.context, controller.playMode);
		controller.updatePlayModeIcon();
		if (controller.playbackListener != null) {
			controller.playbackListener.setPlayMode(controller.playMode);
		}
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
