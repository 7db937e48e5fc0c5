/*
 * When video playback ends, sets the view's current and target state to completed, hides any media
 * controller, and then passes the event to the view's own completion listener if one is set.
 */
package com.zendevio.song.widget.video;

import android.media.MediaPlayer;

class CompletionHandler implements MediaPlayer.OnCompletionListener {

    final VideoView videoView;

    CompletionHandler(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 6: playback completed
        videoView.currentState = 6;
        videoView.targetState = 6;
        if (videoView.mediaController != null) {
        	videoView.mediaController.hide();
        }
        if (videoView.onCompletionListener != null) {
            // The view's stored player is passed on, not the mp argument of the callback.
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
