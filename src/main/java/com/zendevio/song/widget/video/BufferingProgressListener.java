/*
 * Copies the player's buffering percentage onto the secondary progress of both the main seek bar
 * and the suspended seek bar.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class BufferingProgressListener implements MediaPlayer.OnBufferingUpdateListener {

	final AudioPlayerView controller;
	
	BufferingProgressListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percentage is scaled by unitHeight, so 40 with a unitHeight of 10 gives 400. At 100
		// the bar maximum is used instead of the product, so a full buffer always fills the bar.
		controller.seekBar.setSecondaryProgress(percent == 100 ? controller.seekBar.getMax() : percent * controller.unitHeight);
		controller.suspendSeekBar.setSecondaryProgress(percent == 100 ? controller.seekBar.getMax() : percent * controller.unitHeight);
		
	}
	
}
