/*
 * Opens DownloadManagerActivity on click, building the intent from the main activity's context
 * field and starting it from that activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class DownloadManagerOpenListener implements View.OnClickListener {
	DownloadManagerOpenListener(ShouGongMainActivity activity) {
		this.activity = activity;
	}	
	public void onClick(View paramView) {
		Intent intent = new Intent();
		intent.setClass(activity.context, DownloadManagerActivity.class);
		activity.startActivity(intent);		
	}
	final ShouGongMainActivity activity;
}
