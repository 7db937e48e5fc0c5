/*
 * Item-click handler for the play-list rows; every tap also restarts the hide countdown.
 */
package com.zendevio.song.widget.video;

import android.view.View;
import android.widget.AdapterView;

/**
 * Plays the tapped row of either play list and moves both highlights to it.
 */
class PlaylistRowClickListener implements AdapterView.OnItemClickListener {
	final VideoController controller;

	PlaylistRowClickListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (controller.playbackListener != null) {
			// The old index is read from homeAdapter before onPlayItem runs, so updateItem can
			// clear the previous highlight and set the new one. With no playbackListener, a tap
			// changes nothing else.
			controller.updateItem(controller.homeAdapter.getPlayingPosition(), position);
			controller.playbackListener.onPlayItem(position);
		}
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
