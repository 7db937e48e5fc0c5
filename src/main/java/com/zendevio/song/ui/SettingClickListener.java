/*
 * Click listener from SongMainActivity that starts SettingActivity, building the intent from the
 * activity's context field and launching it through the activity itself.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final SongMainActivity owner;

	SettingClickListener(SongMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, SettingActivity.class);
		owner.startActivity(intent);
	}

}
