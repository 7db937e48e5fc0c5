/*
 * Handles the error dialog's button by passing the VideoView's own MediaPlayer to its completion
 * listener, so the owner treats the failed item as ended.
 */
package com.zendevio.song.widget.video;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Gives access to the VideoView whose listener and player are used.
     */
    final ErrorHandler errorHandler;

    ErrorDialogClickListener(final ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
            // The button reports completion to the owner's listener and does not reopen the video.
            if (errorHandler.videoView.onCompletionListener != null) {
                errorHandler.videoView.onCompletionListener.onCompletion(errorHandler.videoView.mediaPlayer);
            }
    }
}
