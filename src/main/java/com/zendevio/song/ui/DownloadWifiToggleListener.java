/*
 * Copies the switch's new checked state into the app-wide download-over-Wi-Fi-only setting each
 * time the user toggles it on the settings screen.
 */
package com.zendevio.song.ui;

import android.widget.CompoundButton;

import com.zendevio.song.ZendevioApplication;

class DownloadWifiToggleListener implements CompoundButton.OnCheckedChangeListener {	
	DownloadWifiToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ZendevioApplication.settings.setDownloadWifiOnly(true);
		} else {
			ZendevioApplication.settings.setDownloadWifiOnly(false);
		}
	}
	final SettingActivity activity;
}
