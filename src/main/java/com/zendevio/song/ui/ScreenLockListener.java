package com.zendevio.song.ui;

import android.util.Log;

import com.zendevio.song.tools.ScreenStateListener;

class ScreenLockListener implements ScreenStateListener {
    ScreenLockListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    public void onScreenOff() {
        // Acts only when the view is not playing. playOnLockScreen then chooses resume or pause.
        if (!playerActivity.videoView.isPlaying())
            if (playerActivity.playOnLockScreen) {
                Log.i("\u9501\u5C4F", "isscreenplay");
                playerActivity.videoView.resume();
            } else {
                Log.i("\u9501\u5C4F", "noisscreenplay");
                playerActivity.videoView.pause();
            }
    }

    public void onScreenOn() {
        playerActivity.videoView.isPlaying();
    }

    public void onUserPresent() {
        // On unlock, playback resumes only if the view reports playing and playOnLockScreen is true.
        if (playerActivity.videoView.isPlaying() && playerActivity.playOnLockScreen) {
            Log.i("\u89E3\u9501", "isscreenplay");
            playerActivity.videoView.resume();
        }
    }

    final PlayerActivity playerActivity;
}
