/*
 * Playback commands and queries that AudioPlayerView implements; getPlayState returns its raw
 * integer state.
 */
package com.zendevio.song.widget.video;

public interface PlayerControl {
    void stop();
    void onBufferUpdate(int percentage);
    void highlightItem(int previousIndex, int currentIndex);
    void start();
    void pause();
    void playPrevious();
    boolean isPlaying();
    void playNext();
    int getBufferPercentage();
    int getCurrentPosition();
    int getDuration();
    int getPlayState();
    void setChooseFlag(boolean flag);
}
