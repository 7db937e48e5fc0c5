package com.zendevio.song.widget.video;

import android.util.Log;

import com.zendevio.song.tools.ScreenStateListener;

class ScreenStateHandler implements ScreenStateListener {

	final AudioPlayerView controller;
	
	ScreenStateHandler(AudioPlayerView controller) {
		this.controller = controller;
	}

	/**
	 * Each screen event calls start only while already playing, so a paused player is never
	 * resumed. After a playback error has released the player, nothing is done.
	 */
	@Override
	public void onScreenOn() {
		Log.i("屏幕打开了", "屏幕打开了");
		if (controller.isPlaying()) {
			controller.start();
		}
	}

	@Override
	public void onScreenOff() {
		Log.i("屏幕关闭了", "屏幕关闭了");
		if (controller.isPlaying()) {
			controller.start();
		}
	}

	@Override
	public void onUserPresent() {
		Log.i("解锁了", "解锁了");
		if (controller.isPlaying()) {
			controller.start();
		}
	}

}
