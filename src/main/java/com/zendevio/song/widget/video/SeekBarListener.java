/*
 * Serves a VideoController's playback seek bar. Drags by the user become seeks and time-label
 * updates, and all other progress changes double as a throttled network check that can raise
 * prompts through the player. Touch start and stop set the shared seeking flag, which
 * ControllerHandler reads to stop its progress loop, and they hold or restart the hide countdown.
 */
package com.zendevio.song.widget.video;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.zendevio.song.tools.NetworkUtils;

/**
 * A drag seeks through playbackListener (the bar runs 0..1000 over the duration). Progress updates
 * also check the network, at most every 250 ms: an online item on mobile data asks once through
 * playNext (the mobile-data warning) until the choice is made, and a lost network goes to
 * playPrevious (the no-network notice).
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoController controller;

	SeekBarListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (controller.mediaPlayer == null) {
			return;
		}
		if (fromUser) {
			// The duration is cast to long before multiplying, so duration times progress cannot
			// overflow int. Example: a duration of 600000 ms at progress 250 gives 150000 ms.
			long position = (long) controller.mediaPlayer.getDuration() * progress / 1000;
			if (controller.playbackListener != null) {
				controller.playbackListener.onSeek((int) position);
			}
			controller.currentTime.setText(controller.formatTime((int) position));
			return;
		}
		// lastActionTime is shared controller state, and the 250 ms gate allows at most four
		// network checks per second.
		long now = SystemClock.elapsedRealtime();
		if (now - controller.lastActionTime > 250) {
			controller.lastActionTime = now;
			if (NetworkUtils.isNetworkAvailable(controller.context)) {
				// All three conditions must hold: autoplay is on, the network is mobile, and no
				// choice has been recorded in chooseMode yet.
				if (controller.autoPlay && NetworkUtils.isMobileNetwork(controller.context) && !controller.chooseMode) {
					controller.mediaPlayer.playNext();
				}
			} else if (controller.autoPlay) {
				controller.mediaPlayer.playPrevious();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		controller.seeking = true;
		// Pending hides are cancelled so the controls cannot disappear in the middle of a drag.
		controller.cancelHideMessages();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		controller.seeking = false;
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
