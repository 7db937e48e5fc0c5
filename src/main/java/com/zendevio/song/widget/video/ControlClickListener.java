/*
 * Sends clicks on the audio player's buttons by view id. Play/pause toggles the controller,
 * previous, next and sleep go to its playback listener, and exit goes to its exit listener. A
 * click on any other id does nothing.
 */
package com.zendevio.song.widget.video;

import android.view.View;

import com.zendevio.song.R;

class ControlClickListener implements View.OnClickListener {

	final AudioPlayerView controller;
	
	ControlClickListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_btnPause:
			// Without a player, as after a playback error, isPlaying is false and start does
			// nothing.
			if (controller.isPlaying()) {
				controller.pause();
			} else {
				controller.start();
			}
			break;
		case R.id.id_btnPrev:
			controller.playbackListener.previous();
			break;
		case R.id.id_btnNext:
			controller.playbackListener.next();
			break;
		case R.id.id_btnPlayMode:
			// switchMode cycles LOOP, SINGLE, RANDOM and back to LOOP. The icon is refreshed
			// before the listener is told the new mode.
			controller.playMode = PlayMode.switchMode(controller.context, controller.playMode);
			controller.updatePlayModeIcon();
			controller.playbackListener.setPlayMode(controller.playMode);
			break;
		case R.id.id_playerMenuExit:
			controller.exitListener.exitPlayer();
			break;
		case R.id.id_playerSleepBtn:
			// Each tap flips sleep mode, and the controller flag and onSleep always get the same
			// value.
			if (!controller.sleepMode) {
				controller.setSleepMode(true);
				controller.playbackListener.onSleep(true);
			} else {
				controller.setSleepMode(false);
				controller.playbackListener.onSleep(false);
			}
			break;
		}
	}
	
}
