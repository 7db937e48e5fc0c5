/*
 * Saves a sleep time of 120 in the app-wide settings, closes the sleep-time popup when it exists
 * and is showing, then updates the label text.
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;

class SleepTimer120Listener implements View.OnClickListener {
	SleepTimer120Listener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		// 设置定时时间为120分钟
		ZendevioApplication.settings.setSleepTime(120);
		if (activity.sleepTimePopup != null && activity.sleepTimePopup.isShowing()) {
			activity.sleepTimePopup.dismiss();
		}
		activity.sleepTimeText.setText(R.string.setting_2hour);
	}
	final SettingActivity activity;
}
