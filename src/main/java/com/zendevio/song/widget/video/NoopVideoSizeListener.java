/*
 * Receives video size change callbacks from the audio player's media player and does nothing with
 * them.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class NoopVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final AudioPlayerView controller;
	
	NoopVideoSizeListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		
	}
	
}
