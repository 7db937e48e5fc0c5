/*
 * Passes screen-on, screen-off and unlock broadcasts to one listener. The constructor registers a
 * ScreenStateReceiver that holds this monitor, and setListener decides who receives the events;
 * until it is called the field is null.
 */
package com.zendevio.song.tools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers a ScreenStateReceiver for screen on, screen off and unlock, which hands each to the
 * listener set here. These broadcasts reach only receivers registered in code.
 */
public class ScreenStateMonitor {
	/**
	 * Package-private so that ScreenStateReceiver, in the same package, can read it.
	 */
	ScreenStateListener screenStateListener;

	public ScreenStateMonitor(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Nothing unregisters it, so it goes on the application, which outlives the screen.
		context.getApplicationContext().registerReceiver(new ScreenStateReceiver(this), filter);
	}

	public void setListener(ScreenStateListener listener) {
		screenStateListener = listener;
	}
}
