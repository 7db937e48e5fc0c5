/*
 * Opens WebViewActivity on click, building the intent from the main activity's context field and
 * starting it from that activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class WebViewOpenListener implements View.OnClickListener {
	WebViewOpenListener(ShouGongMainActivity activity) {
		this.activity = activity;
	}	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, WebViewActivity.class);
		activity.startActivity(intent);
	}
	final ShouGongMainActivity activity;
}
