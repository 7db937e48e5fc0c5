/*
 * Starts AboutUsActivity when the view is clicked, using the settings activity it was given as
 * both context and launcher.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class AboutUsOpenListener implements View.OnClickListener {
	AboutUsOpenListener(SettingActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}
	final SettingActivity activity;
}
