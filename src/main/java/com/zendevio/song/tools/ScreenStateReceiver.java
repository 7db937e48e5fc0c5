/*
 * Broadcast receiver that maps the screen-on, screen-off and user-present intents to the matching
 * method of its host's screenStateListener, and ignores any other action.
 */
package com.zendevio.song.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver
{
    private String action = null;
    final ScreenStateMonitor host;

    ScreenStateReceiver(ScreenStateMonitor host)
    {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action))
        { // 开屏
            // host.screenStateListener is read on every broadcast, so it must be set before one
            // arrives, or this throws a NullPointerException.
            host.screenStateListener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action))
        { // 锁屏
            host.screenStateListener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action))
        { // 解锁
            host.screenStateListener.onUserPresent();
        }
    }
}
