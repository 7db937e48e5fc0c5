package com.zendevio.song.widget.video;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

class ErrorHandler implements MediaPlayer.OnErrorListener {

    final VideoView videoView;

    ErrorHandler(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(videoView.TAG, "Error: " + framework_err + "," + impl_err);

        // -1: error
        videoView.currentState = -1;
        // Clearing the target state keeps surfaceChanged and onPrepared from starting playback
        // after an error.
        videoView.targetState = -1;

        if (videoView.mediaController != null) {
        	videoView.mediaController.reset();
        }

        /* If an error handler has been supplied, use it and finish. */
        if (videoView.onErrorListener != null) {
            if (videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
                // A listener that returns true consumes the error, and no dialog is shown.
                return true;
            }
        }

        /* Otherwise, pop up an error dialog so the user knows that
         * something bad has happened. Only try and pop up the dialog
         * if we're attached to a window. When we're going away and no
         * longer have a window, don't bother showing the user an error.
         */
        if (videoView.getWindowToken() != null) {
            int messageId;

            // Only the progressive-playback error gets its own message; every other code gets the
            // generic text.
            if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
            } else {
                messageId = android.R.string.VideoView_error_text_unknown;
            }

            // The dialog cannot be cancelled, so the user must press the button. That reports
            // completion through ErrorDialogClickListener.
            new AlertDialog.Builder(videoView.getContext())
                    .setTitle(android.R.string.VideoView_error_title)
                    .setMessage(messageId)
                    .setPositiveButton(android.R.string.VideoView_error_button, new ErrorDialogClickListener(this))
                    .setCancelable(false)
                    .show();
        }
        // Returning true stops MediaPlayer from calling the completion listener on its own.
        return true;
    }
}
