/*
 * When the media player finishes a track, the activity moves on to the next playlist item through
 * playNext.
 */
package com.zendevio.song.ui;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerActivity playerActivity;

	MediaCompletionListener(PlayerActivity playerActivity) {
		super();
		this.playerActivity = playerActivity;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		playerActivity.playNext();
	}
}
