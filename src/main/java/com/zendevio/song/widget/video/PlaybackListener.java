/*
 * Callbacks a player sends outward for user actions; AudioPlayerView calls previous() and next()
 * for the media keys.
 */
package com.zendevio.song.widget.video;

public interface PlaybackListener {
	void previous();
	void setPlayMode(PlayMode mode);
	void onSleep(boolean isSleep);
	void onSeek(int progress);
	void next();
	void switchScreenMode(boolean fromFullScreen);
	void stop();
	void onPlayItem(int index);
}
