/*
 * Forwards a hardware media key to the AudioPlayerView that is looked up from PlayerActivity at
 * receive time, so the key reaches whichever player is current.
 */
package com.zendevio.song.widget.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zendevio.song.ui.PlayerActivity;

/**
 * The media-button receiver that PlayerActivity registers with AudioManager. A key press goes to
 * the open audio player; without one it is ignored.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The controller is fetched on each broadcast and never stored here, so a null result
		// means the key is dropped.
		AudioPlayerView controller = PlayerActivity.getAudioController();
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Only the press counts, so one click does not toggle twice.
		if (controller != null && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			controller.onKeyDown(event.getKeyCode(), event);
		}
	}
}
