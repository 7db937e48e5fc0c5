/*
 * Runs a VideoController's delayed UI work on this handler's thread and picks the action by
 * msg.what.
 */
package com.zendevio.song.widget.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * MSG_HIDE hides the controls, MSG_UPDATE_PROGRESS updates the progress and repeats each second
 * while they are shown and playing, MSG_HIDE_LOCK hides the lock button.
 */
class ControllerHandler extends Handler {
	final VideoController controller;

	ControllerHandler(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case VideoController.MSG_HIDE:
			controller.hide();
			break;
		case VideoController.MSG_UPDATE_PROGRESS:
			// updateProgress returns the current position in ms, and the delay below is based on
			// it.
			int position = controller.updateProgress();
			// The loop stops once any condition fails, and another MSG_UPDATE_PROGRESS must be
			// posted to restart it. Example: at position 12340 the delay is 1000 - 340 = 660 ms.
			if (!controller.seeking && controller.showing && controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
				// The next update falls on the next whole second of the position.
				sendMessageDelayed(obtainMessage(VideoController.MSG_UPDATE_PROGRESS), 1000 - (position % 1000));
			}
			break;
		case VideoController.MSG_HIDE_LOCK:
			controller.lockButton.setVisibility(View.GONE);
			break;
		}
	}
}
