/*
 * Keeps the seek bars, the player position and the time labels in step. While the user drags, the
 * player is sought at most once every 250 ms, and on release a final seek is made and both bars
 * and both time labels are set. Progress changes not made by the user are throttled the same way
 * and used to check the network state for autoplay. On every change the time labels move with the
 * thumb.
 */
package com.zendevio.song.widget.video;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.zendevio.song.tools.NetworkUtils;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

	final AudioPlayerView controller;
	
	SeekListener(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			if (controller.mediaPlayer != null && controller.seeking) {
				long now = SystemClock.elapsedRealtime();
				if ((now - controller.lastSeekTime) > 250) {
					// 每250毫秒才更新一次，实现节流
					controller.lastSeekTime = now;
					// Progress maps to time linearly. For example, a duration of 200000 ms with
					// progress 500 of max 1000 gives 100000 ms. The long cast keeps duration times
					// progress from overflowing int.
					long position = (long) controller.mediaPlayer.getDuration() * progress / seekBar.getMax();
					controller.mediaPlayer.seekTo((int)position);
				}
			}
		} else {
		// 采用节流进行进度更新的处理
		long now = SystemClock.elapsedRealtime();
		// At most once per 250 ms, the network check may call playNext or playPrevious when
		// autoPlay is set.
		if ((now - controller.lastUpdateTime) > 250) {
			controller.lastUpdateTime = now;
			if (NetworkUtils.isNetworkAvailable(controller.context)) {
				// 判断是否开启自动播放后，使用的是移动网络
				if (controller.autoPlay && NetworkUtils.isMobileNetwork(controller.context) && !controller.chooseFlag) {
					controller.playNext();
				}
			} else {
				if (controller.autoPlay && controller.mediaPlayer != null) {
					controller.playPrevious();
				}
			}
			}
		}
		// The time labels move with the thumb. For example, progress 400 with a seekScale of
		// 0.5 gives 200 px of left padding.
		int paddingLeft = (int)(progress * controller.seekScale);
		controller.currentTimeView.setPadding(paddingLeft, controller.currentTimeView.getPaddingTop(), 
				controller.currentTimeView.getPaddingRight(), controller.currentTimeView.getPaddingBottom());
		controller.currentTimeView.invalidate();
		
		controller.suspendCurrentTimeView.setPadding(paddingLeft, controller.suspendCurrentTimeView.getPaddingTop(), 
				controller.suspendCurrentTimeView.getPaddingRight(), controller.suspendCurrentTimeView.getPaddingBottom());
		controller.suspendCurrentTimeView.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Zeroing both timestamps lets the first move after touch-down pass the 250 ms throttle at
		// once.
		controller.lastSeekTime = 0;
		controller.lastUpdateTime = 0;
		controller.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		controller.seeking = false;
		int progress = seekBar.getProgress();
		// Both bars get the final value, so the main bar and the suspended bar match whichever one
		// was dragged.
		controller.seekBar.setProgress(progress);
		controller.suspendSeekBar.setProgress(progress);
		if (controller.mediaPlayer != null) {
			//更新播放器
			long position = (long) controller.mediaPlayer.getDuration() * progress / seekBar.getMax();
			// This exact seek on release is not throttled, so the last position the user picked
			// always reaches the player.
			controller.mediaPlayer.seekTo((int)position);
			controller.currentTimeView.setText(NetworkUtils.formatTime((int)position));
			controller.suspendCurrentTimeView.setText(NetworkUtils.formatTime((int)position));
		}
		
	}
}
