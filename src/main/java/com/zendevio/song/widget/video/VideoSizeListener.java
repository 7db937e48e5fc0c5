/*
 * Updates the video view's stored video size whenever the player reports a new one, and fixes the
 * surface buffer to that size.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final VideoView videoView;

    VideoSizeListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read from the player, not from the callback arguments. A width or height of
        // 0 means no video or an unknown size, so the surface is left unchanged.
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
        }
    }
}
