/*
 * Reloads the first page of new videos each time the "initfragment" broadcast it is registered for
 * arrives.
 */
package com.zendevio.song.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewVideoReceiver extends BroadcastReceiver{
	final NewVideoFragment fragment;
	
	NewVideoReceiver(NewVideoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadVideos(false);
	}
}
