/*
 * Closes the settings activity's sleep-time popup on click when it exists and is showing;
 * otherwise the click does nothing.
 */
package com.zendevio.song.ui;

import android.view.View;

class SleepTimerDismissListener implements View.OnClickListener {
	public void onClick(View paramView) {
		if (activity.sleepTimePopup != null && activity.sleepTimePopup.isShowing()) {
			activity.sleepTimePopup.dismiss();
		}
	}
	SleepTimerDismissListener(SettingActivity activity) {
		this.activity = activity;		
	}
	
	final SettingActivity activity;
}
