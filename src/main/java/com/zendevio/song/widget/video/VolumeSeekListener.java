/*
 * Listener for the controller's vertical volume bar. Moves made by the user set the music stream
 * volume and refresh the volume icon, while touch start and touch end hold and then restart the
 * hide countdown.
 */
package com.zendevio.song.widget.video;

import android.media.AudioManager;

import com.zendevio.song.widget.SeekBarChangeListener;
import com.zendevio.song.widget.VerticalSeekBar;

/**
 * The volume bar sets the music stream's volume, one step per bar unit.
 */
class VolumeSeekListener implements SeekBarChangeListener {
	final VideoController controller;

	VolumeSeekListener(VideoController videoController) {
		controller = videoController;
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		controller.cancelHideMessages();
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// The bar's progress is used directly as the volume index, so the bar's range must
			// match the stream's index range. Flags of 0 ask for no system volume UI.
			controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			controller.updateVolumeIcon();
		}
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar) {
		controller.showFor(VideoController.RESET_HIDE_MILLIS);
	}
}
