/*
 * Copies the switch's new checked state into the app-wide eyeshield notice setting each time the
 * user toggles it on the settings screen.
 */
package com.zendevio.song.ui;

import android.widget.CompoundButton;

import com.zendevio.song.ZendevioApplication;

class EyeshieldNoticeToggleListener implements CompoundButton.OnCheckedChangeListener {
	EyeshieldNoticeToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ZendevioApplication.settings.setEyeshieldNotice(true);
		} else {
			ZendevioApplication.settings.setEyeshieldNotice(false);
		}
	}	
	final SettingActivity activity;
}
