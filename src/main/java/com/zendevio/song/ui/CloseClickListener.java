/*
 * Click listener that closes its TopicActivity by calling finish.
 */
package com.zendevio.song.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final TopicActivity activity;

	CloseClickListener(TopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
