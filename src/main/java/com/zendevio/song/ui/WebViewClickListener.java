/*
 * Click listener that SongMainActivity uses to open WebViewActivity, building the intent from the
 * activity's context field and starting it through the activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class WebViewClickListener implements View.OnClickListener {

	final SongMainActivity owner;

	WebViewClickListener(SongMainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, WebViewActivity.class);
		owner.startActivity(intent);
	}

}
