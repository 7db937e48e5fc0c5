package com.zendevio.song.ui;

import android.widget.CompoundButton;

import com.zendevio.song.ZendevioApplication;

class SettingToggleCListener implements CompoundButton.OnCheckedChangeListener {
	SettingToggleCListener(SettingActivity activity) {
		this.activity = activity;
	}
	/**
	 * Writes the new checked state straight into the shared settings. No activity state is
	 * touched.
	 */
	public void onCheckedChanged(CompoundButton paramCompoundButton,boolean paramBoolean) {
		if (paramBoolean) {
			ZendevioApplication.settings.setToggleC(true);
		} else {
			ZendevioApplication.settings.setToggleC(false);
		}
	}	
	final SettingActivity activity;
}
