/*
 * Copies the switch's new checked state into the app-wide 3G switch notice setting each time the
 * user toggles it on the settings screen.
 */
package com.zendevio.song.ui;

import android.widget.CompoundButton;

import com.zendevio.song.ZendevioApplication;

class Switch3gNoticeToggleListener implements CompoundButton.OnCheckedChangeListener {
	Switch3gNoticeToggleListener(SettingActivity activity) {
		this.activity = activity;
	}	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ZendevioApplication.settings.setSwitch3gNotice(true);
		} else {
			ZendevioApplication.settings.setSwitch3gNotice(false);
		}
	}
	final SettingActivity activity;	
}
