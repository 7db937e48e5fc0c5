package com.zendevio.song.ui;

import android.widget.CompoundButton;

import com.zendevio.song.ZendevioApplication;

class SettingToggleDListener implements CompoundButton.OnCheckedChangeListener {	
	SettingToggleDListener(SettingActivity activity) {
		this.activity = activity;
	}
	/**
	 * Writes the new checked state straight into the shared settings. No activity state is
	 * touched.
	 */
	public void onCheckedChanged(CompoundButton paramCompoundButton,boolean paramBoolean) {
		if (paramBoolean) {
			ZendevioApplication.settings.setDownloadWifiOnly(true);
		} else {
			ZendevioApplication.settings.setDownloadWifiOnly(false);
		}
	}
	final SettingActivity activity;
}
