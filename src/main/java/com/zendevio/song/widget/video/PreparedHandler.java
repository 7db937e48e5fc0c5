/*
 * Runs when the video player finishes preparing. It marks the view prepared, allows seek and
 * pause, notifies the view's own prepared listener, enables the controller, records the video size
 * and applies any pending seek. Playback starts if the target state is playing (3). For a video
 * with a size, it starts here only when the surface already matches that size; otherwise
 * SurfaceCallback.surfaceChanged starts it once the surface is resized.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class PreparedHandler implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    PreparedHandler(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 2: prepared
        videoView.currentState = 2;
        

        videoView.canSeekForward = videoView.canSeekBackward = videoView.canPause = true;

        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null) {
        	videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();

        // seekWhenPrepared holds the position saved when the surface was destroyed, and 0 means
        // there is no pending seek.
        int seekToPosition = videoView.seekWhenPrepared;
        if (seekToPosition != 0) {
        	videoView.seekTo(seekToPosition);
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {

            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);

            if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                // 3: playing
                if (videoView.targetState == 3) {
                	videoView.start();
                    if (videoView.mediaController != null) {
                    	videoView.mediaController.showDefault();
                    }
                } else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (videoView.mediaController != null) {
                        videoView.mediaController.showDefault();
                    }
                }
            }
        } else {
             // With a zero width or height there is no surface size to wait for, so playback
             // starts at once when it is wanted.
             if (videoView.targetState == 3) {
            	 videoView.start();
             }
        }
    }
}
