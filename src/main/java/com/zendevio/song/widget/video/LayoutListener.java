/*
 * After the first global layout, moves controlHandle so that its left margin equals the left edge
 * of nextButton.
 */
package com.zendevio.song.widget.video;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AudioPlayerView controller;
	private final RelativeLayout.LayoutParams layoutParams;
	
	LayoutListener(AudioPlayerView controller, RelativeLayout.LayoutParams layoutParams) {
		this.controller = controller;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the margin is set only once. getLeft has a value
		// only after nextButton is laid out, which is why this runs from a layout callback.
		controller.nextButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		this.layoutParams.setMargins(controller.nextButton.getLeft(), 0, 0, 0);
		controller.controlHandle.setLayoutParams(this.layoutParams);
	}
	
}
