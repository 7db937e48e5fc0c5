package com.zendevio.song.ui;

import android.media.MediaPlayer;
import android.view.View;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayerActivity playerActivity;

	MediaPreparedListener(PlayerActivity playerActivity) {
		super();
		this.playerActivity = playerActivity;
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		playerActivity.loadingView.setVisibility(View.GONE);
		// The loading view is hidden, and the controller is given the player, only after
		// preparation completes.
		playerActivity.mediaController.setPlayer(playerActivity.playerControl);
	}
}
