/*
 * Click handler for a VideoController's next button. With a playbackListener set, it calls
 * prepareSwitch on the controller's playList before next(). Either way, it then calls showFor with
 * RESET_HIDE_MILLIS.
 */
package com.zendevio.song.widget.video;

import android.view.View;

import com.zendevio.song.tools.NetworkUtils;

/**
 * Steps to the next item through playbackListener.
 */
class NextClickListener implements View.OnClickListener {
	final VideoController controller;

	NextClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onClick(View v) {
		if (controller.playbackListener != null) {
			NetworkUtils.prepareSwitch(controller.playList);
			controller.playbackListener.next();
		}
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
