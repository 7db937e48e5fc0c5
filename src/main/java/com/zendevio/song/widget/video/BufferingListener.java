/*
 * Stores the latest buffering percentage that the media player reports in the video view's
 * bufferPercentage field, replacing any earlier value.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoView videoView;

    BufferingListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.bufferPercentage = percent;
    }
}
