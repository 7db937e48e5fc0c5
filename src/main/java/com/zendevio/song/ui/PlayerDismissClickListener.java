/*
 * Closes the player's sleep dialog on click and then sets the activity's sleepDialog field to
 * null.
 */
package com.zendevio.song.ui;

import android.view.View;

class PlayerDismissClickListener implements View.OnClickListener {
	final PlayerActivity activity;

	PlayerDismissClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sleepDialog.dismiss();
		activity.sleepDialog = null;
	}
}
