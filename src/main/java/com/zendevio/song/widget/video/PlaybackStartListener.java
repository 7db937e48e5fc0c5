/*
 * Once the audio player is prepared, starts it and puts the controller into its playing state. It
 * switches the CD view, enables the controls, sets the pause icon on both pause buttons, and
 * starts progress updates.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

import com.zendevio.song.R;

class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

	final AudioPlayerView controller;
	
	PlaybackStartListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		controller.mediaPlayer.start();
		// 3: playing
		controller.playState = 3;
		controller.switchCdView(true);
		controller.setControlsEnabled(true);
		controller.pauseButton.setImageResource(R.drawable.icon_audio_pause);
		controller.suspendPauseButton.setImageResource(R.drawable.icon_audio_pause);
		// Message 0 starts the ProgressHandler loop, which refreshes progress every second.
		controller.progressHandler.sendEmptyMessage(0);
	}
}
