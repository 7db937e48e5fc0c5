/*
 * Touch handler for the video surface that brings back hidden controls on a finger-down.
 */
package com.zendevio.song.widget.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the video brings the hidden controls back. While they are shown they lie over the
 * video and take the touches themselves.
 */
class VideoTouchListener implements View.OnTouchListener {
	final VideoController controller;

	VideoTouchListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !controller.isShowing()) {
			controller.showFor(VideoController.RESET_HIDE_MILLIS);
		}
		// Every touch is consumed, so the views beneath never receive it, even when the controls
		// were already shown.
		return true;
	}
}
