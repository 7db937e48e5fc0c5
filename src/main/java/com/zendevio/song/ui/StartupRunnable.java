/*
 * Moves from StartupActivity to SongMainActivity, then finishes the startup activity so it leaves
 * the back stack.
 */
package com.zendevio.song.ui;

import android.content.Intent;

class StartupRunnable implements Runnable {

	final StartupActivity activity;
	
	StartupRunnable(StartupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
    	Intent intent = new Intent(activity, SongMainActivity.class);
    	activity.startActivity(intent);
    	activity.finish();
	}

}
