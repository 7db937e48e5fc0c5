/*
 * Callbacks for screen-on, screen-off and user-unlock events, one method per event.
 */
package com.zendevio.song.tools;

public interface ScreenStateListener
{
    /**
     * 开屏
     */
    void onScreenOn();

    /**
     * 锁屏
     */
    void onScreenOff();

    /**
     * 解锁
     */
    void onUserPresent();
}
