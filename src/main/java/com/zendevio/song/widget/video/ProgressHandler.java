/*
 * Runs the progress refresh once a second. Each message 0 updates the controller's progress and
 * posts another message 0 one second later.
 */
package com.zendevio.song.widget.video;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final AudioPlayerView controller;
	
	ProgressHandler(AudioPlayerView controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Other message codes are ignored.
		case 0:
			// 更新进度
			controller.updateProgress();
			Message message = obtainMessage(0);
			sendMessageDelayed(message, 1000);
			break;
		}
	}

}
