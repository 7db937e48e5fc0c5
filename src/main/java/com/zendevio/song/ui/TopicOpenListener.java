/*
 * Opens TopicActivity on click, building the intent from the main activity's context field and
 * starting it from that activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class TopicOpenListener implements View.OnClickListener {
	TopicOpenListener(ShouGongMainActivity activity) {
		this.activity = activity;
	}	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, TopicActivity.class);
		activity.startActivity(intent);
	}
	final ShouGongMainActivity activity;
}
