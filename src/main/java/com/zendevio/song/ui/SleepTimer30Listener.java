/*
 * Saves a sleep time of 30 in the app-wide settings, closes the sleep-time popup when it exists
 * and is showing, then updates the label text.
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;

class SleepTimer30Listener implements View.OnClickListener {
	SleepTimer30Listener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		// 设置定时时间为30分钟
		ZendevioApplication.settings.setSleepTime(30);
		if (activity.sleepTimePopup != null && activity.sleepTimePopup.isShowing()) {
			activity.sleepTimePopup.dismiss();
		}
		activity.sleepTimeText.setText(R.string.setting_30min);
	}
	final SettingActivity activity;
}
