/*
 * A single callback that a player calls to close its screen.
 */
package com.zendevio.song.widget.video;

/**
 * Callback that closes the player screen; AudioPlayerView and VideoController store one via a
 * setter.
 */
public interface PlayerExitListener {
    void exitPlayer();
}
