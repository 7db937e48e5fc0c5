package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlayerView controller;
	
	PlaybackCompletionListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 6: playback completed
		controller.playState = 6;
		// Completion always calls next, so the listener decides what plays next.
		controller.playbackListener.next();
	}
}
