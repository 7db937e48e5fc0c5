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
		// The loading view is hidden, and the controls that showItem disabled are enabled again,
		// only after preparation completes.
		playerActivity.mediaController.onMediaReady(playerActivity.playerControl);
	}
}
