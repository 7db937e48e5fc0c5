/*
 * Opens SettingActivity on click, building the intent from the main activity's context field and
 * starting it from that activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class SettingOpenListener implements View.OnClickListener {
	SettingOpenListener(ShouGongMainActivity activity) {
		this.activity = activity;
	}
	public void onClick(View paramView) {
		Intent intent = new Intent();
		intent.setClass(activity.context, SettingActivity.class);
		activity.startActivity(intent);
	}	
	final ShouGongMainActivity activity;
}
