/*
 * Reloads the first page of hot videos each time the "initfragment" broadcast it is registered for
 * arrives.
 */
package com.zendevio.song.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HotVideoReceiver extends BroadcastReceiver{
	final HotVideoFragment fragment;
	
	HotVideoReceiver(HotVideoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadVideos(false);
	}
}
