/*
 * Connects the video view to its drawing surface. On creation the holder is stored and the video
 * opened. On a size change playback starts if the surface matches the video and playing is wanted.
 * On destruction the position is saved and the player released. The saved position comes back
 * through seekWhenPrepared.
 */
package com.zendevio.song.widget.video;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final VideoView videoView;

    SurfaceCallback(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;
        // 3: playing
        boolean isValidState =  (videoView.targetState == 3);
        boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);
        // PreparedHandler skips the start when the surface and video sizes differ, so this is
        // where that delayed start happens once they match.
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
            	videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        videoView.surfaceHolder = null;
        // The current position is read before release, because after release the player can no
        // longer report it.
        if (videoView.mediaPlayer != null) {
            videoView.seekWhenPrepared = videoView.mediaPlayer.getCurrentPosition();
        }

        if (videoView.mediaController != null) {
        	videoView.mediaController.hide();
        	videoView.mediaController.reset();
        }
        // release runs last, after the position is saved and the controller is hidden and reset.
        videoView.release(true);
    }
}
