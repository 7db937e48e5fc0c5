/*
 * Reloads the fragment's list from the first page whenever the "initfragment" broadcast arrives,
 * such as after a download starts from the player.
 */
package com.zendevio.song.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoListUpdateReceiver extends BroadcastReceiver {

	VideoListUpdateReceiver(VideoListFragment listFragment) {
		super();
		fragment = listFragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.loadVideos(false);
	}

	final VideoListFragment fragment;
}
