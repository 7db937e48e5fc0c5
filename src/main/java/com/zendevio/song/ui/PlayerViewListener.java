/*
 * Passes the playback widget's callbacks on to the player activity: moving through the playlist,
 * choosing a play mode, switching screen orientation, the sleep timer and seeking. Each method
 * forwards to one activity call or field, and no state is kept here beyond the activity reference.
 */
package com.zendevio.song.ui;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.zendevio.song.widget.video.PlayMode;
import com.zendevio.song.widget.video.PlaybackListener;

class PlayerViewListener implements PlaybackListener {
	@Override
	public void previous() {
		playerActivity.playPrevious();
	}

	@Override
	public void setPlayMode(PlayMode playMode) {
		// The chosen mode is only stored on the activity, and takes effect when the activity next
		// picks an item.
		playerActivity.playMode = playMode;
	}

	@Override
	public void switchScreenMode(boolean fromFullScreen) {
		// Entering full screen turns the screen landscape and keeps it on; leaving it turns the
		// screen portrait and clears the keep-on flag.
		if (!fromFullScreen) {
			playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			playerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			playerActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * A stop request from the widget is ignored here.
	 */
	@Override
	public void stop() {
	}

	PlayerViewListener(PlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void onSleep(boolean isTime) {
		// true starts the activity's sleep timer and false cancels it.
		if (isTime) {
			playerActivity.startSleepTimer();
		} else {
			playerActivity.cancelSleepTimer();
		}
	}

	@Override
	public void onSeek(int playProgress) {
		// The progress value goes straight to the video view's seekTo with no range check.
		playerActivity.videoView.seekTo(playProgress);
	}

	@Override
	public void next() {
		playerActivity.playNext();
	}

	@Override
	public void onPlayItem(int index) {
		playerActivity.playIndex(index);
	}

	final PlayerActivity playerActivity;
}
