/*
 * Turns a tap on a playlist row into a request to play that track and moves the highlight to it.
 */
package com.zendevio.song.widget.video;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

	final AudioPlayerView controller;
	
	PlaylistItemClickListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 跳过前两项
		if (position >= 2) {
			// 触发播放事件
			controller.playbackListener.onPlayItem(position - 2);
			// Row positions are offset by two, so tapping row 5 plays item 3. The highlight moves
			// from the adapter's current playing position to the tapped item.
			controller.playListAdapter.highlightItem(controller.playListAdapter.getPlayingPosition(), position - 2);
		}
	}
	
}
