/*
 * Play task that shows the player's sleep dialog when the activity is resumed, and otherwise sets
 * pendingSleepDialog instead of showing it.
 */
package com.zendevio.song.ui;

import com.zendevio.song.widget.video.PlayTask;

class SleepDialogTask implements PlayTask {
	private final PlayerActivity activity;

	SleepDialogTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isResumed) {
			activity.showSleepDialog();
		} else {
			activity.pendingSleepDialog = true;
		}
	}

}
