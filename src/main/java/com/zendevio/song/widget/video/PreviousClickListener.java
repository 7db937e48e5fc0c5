/*
 * Click handler for a VideoController's previous button. With a playbackListener set, it calls
 * prepareSwitch on the controller's playList before previous(). Either way, it then calls showFor
 * with RESET_HIDE_MILLIS.
 */
package com.zendevio.song.widget.video;

import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Steps to the previous item through playbackListener.
 */
class PreviousClickListener implements View.OnClickListener {
	final VideoController controller;

	PreviousClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		if (controller.playbackListener != null) {
			NetworkUtils.prepareSwitch(controller.playList);
			controller.playbackListener.previous();
		}
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
