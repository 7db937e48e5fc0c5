package com.zendevio.song.widget.video;

/**
 * Callback used to remove the player's ongoing notification; AudioPlayerView stores one via a
 * setter.
 */
public interface NotificationCancelListener {
    void cancelNotification();
}
