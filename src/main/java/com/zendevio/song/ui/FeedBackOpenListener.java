/*
 * Starts FeedBackActivity when the view is clicked, using the settings activity it was given as
 * both context and launcher.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class FeedBackOpenListener implements View.OnClickListener {
	FeedBackOpenListener(SettingActivity activity) {
		this.activity = activity;
	}	
	public void onClick(View paramView) {
		Intent intent = new Intent();
		intent.setClass(activity, FeedBackActivity.class);
		activity.startActivity(intent);
	}
	final SettingActivity activity;
}
