/*
 * Click listener that SongMainActivity uses to open TopicActivity, building the intent from the
 * activity's context field and starting it through the activity.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

class TopicEntryClickListener implements View.OnClickListener {

	final SongMainActivity owner;

	TopicEntryClickListener(SongMainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, TopicActivity.class);
		owner.startActivity(intent);
	}

}
