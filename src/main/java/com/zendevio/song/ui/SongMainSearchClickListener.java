/*
 * Click listener that SongMainActivity uses to open SearchActivity, building the intent from the
 * activity's context field and starting it through the activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class SongMainSearchClickListener implements View.OnClickListener {

	final SongMainActivity owner;

	SongMainSearchClickListener(SongMainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, SearchActivity.class);
		owner.startActivity(intent);
	}

}
