/*
 * Connects the auto-update switch on the settings screen to AppSettings. Each change of the switch
 * stores the new value, and AppSettings' cached flag follows when its preference callback arrives.
 */
package com.zendevio.song.ui;

import android.widget.CompoundButton;

import com.zendevio.song.ZendevioApplication;

class AutoUpdateToggleListener implements CompoundButton.OnCheckedChangeListener {
	AutoUpdateToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	/**
	 * Writes the new checked state straight into the shared settings. No activity state is
	 * touched.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ZendevioApplication.settings.setAutoUpdate(true);
		} else {
			ZendevioApplication.settings.setAutoUpdate(false);
		}
	}
	final SettingActivity activity;
}
