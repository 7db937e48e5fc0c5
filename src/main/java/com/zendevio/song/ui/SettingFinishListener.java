/*
 * Closes the settings screen when clicked by finishing the activity it was given.
 */
package com.zendevio.song.ui;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {
	SettingFinishListener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		this.activity.finish();		
	}
	final SettingActivity activity;
}
