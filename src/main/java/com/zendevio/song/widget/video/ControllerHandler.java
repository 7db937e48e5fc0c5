package com.zendevio.song.widget.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 hides the controls, 2 updates the progress and repeats each second while they are
 * shown and playing, 3 hides the lock button.
 */
class ControllerHandler extends Handler {
	final VideoController controller;

	ControllerHandler(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			controller.hide();
			break;
		case 2:
			int position = controller.updateProgress();
			if (!controller.seeking && controller.showing && controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
				// The next update falls on the next whole second of the position.
				sendMessageDelayed(obtainMessage(2), 1000 - (position % 1000));
			}
			break;
		case 3:
			controller.lockButton.setVisibility(View.GONE);
			break;
		}
	}
}
