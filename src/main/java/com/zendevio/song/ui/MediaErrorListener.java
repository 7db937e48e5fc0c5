/*
 * Reports any media player error to the user as a retry toast and marks the error as handled.
 */
package com.zendevio.song.ui;

import android.media.MediaPlayer;

import com.zendevio.song.R;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	final PlayerActivity playerActivity;

	MediaErrorListener(PlayerActivity playerActivity) {
		super();
		this.playerActivity = playerActivity;
	}

	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		playerActivity.showToast(R.string.player_retry_tip);
		// Returning true tells MediaPlayer the error is handled, so it does not also call the
		// completion listener and skip to the next item.
		return true;
	}
}
