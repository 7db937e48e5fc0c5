/*
 * Callback contract for moving to the next or previous track of a playlist.
 */
package com.zendevio.song.widget.video;

public interface PlaylistListener {

	/**
	 * 播放下一首
	 */
	public void playNext();
	
	/**
	 * 播放上一首
	 */
	public void playPrevious();
	
}
