/*
 * Turns broadcast action strings into calls on one AudioPlayerView: play and pause toggling,
 * previous and next through its playbackListener, teardown through cancelNotification and then
 * exitListener, and raw key events through onKeyDown. The receiver keeps no state beyond the
 * controller given at construction.
 */
package com.zendevio.song.widget.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class AudioControlReceiver extends BroadcastReceiver{

	/**
	 * The player that every received action works on; it is fixed for this receiver's life.
	 */
	final AudioPlayerView controller;
	
	public AudioControlReceiver(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every received action first registers a new screen-state listener.
		controller.initScreenListener();
		String action = intent.getAction();
		if ("playAndPause".equals(action)) {
			// A player that is not playing is always started, and it pauses only when playState is
			// 3 (playing).
			if (!controller.isPlaying()) {
				controller.start();
			} else if (controller.playState == 3) {
				controller.pause();
			}
		}
		// These are separate ifs, but an action string can match at most one of them.
		if ("previous".equals(action)) {
			controller.playbackListener.previous();
		}
		if ("next".equals(action)) {
			controller.playbackListener.next();
		}
		// The notification is cancelled first and the exit callback runs second. playbackListener
		// and exitListener are used without null checks, so both must be set before these
		// broadcasts arrive.
		if ("destroy".equals(action)) {
			controller.cancelNotification();
			controller.exitListener.exitPlayer();
		}
		if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			// The media-button intent must carry a key event, and that event is passed to
			// onKeyDown.
			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			int keyCode = event.getKeyCode();
			controller.onKeyDown(keyCode, event);
		}
	}
	
}
