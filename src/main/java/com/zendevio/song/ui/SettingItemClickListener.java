/*
 * On click, asks the settings activity to show its sleep-time popup.
 */
package com.zendevio.song.ui;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		activity.showSleepTimePopup();
	}
	final SettingActivity activity;
}
