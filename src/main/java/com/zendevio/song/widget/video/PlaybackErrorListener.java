/*
 * On an audio playback error, marks the controller as errored, shows a retry toast, and releases
 * the media player and clears its reference.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

import com.zendevio.song.R;
import com.zendevio.song.tools.NetworkUtils;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayerView controller;
	
	PlaybackErrorListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// -1: error
		controller.playState = -1;
		NetworkUtils.showToast(controller.context, R.string.player_retry_tip);
		if (controller.mediaPlayer != null) {
			controller.mediaPlayer.release();
			controller.mediaPlayer = null;
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
