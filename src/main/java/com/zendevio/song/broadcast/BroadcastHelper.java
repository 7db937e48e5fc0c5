/*
 * Eagerly created singleton that forwards receiver registration and broadcasts to whatever Context
 * the caller passes, and keeps no state of its own.
 */
package com.zendevio.song.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastHelper {
    private static BroadcastHelper instance = new BroadcastHelper();

    public static BroadcastHelper getInstance() {

        return instance;
    }

    /**
     * The registration belongs to the given context, so it must be unregistered on that same
     * context.
     */
    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {

        context.registerReceiver(receiver, intentFilter);
    }

    public void sendBroadcast(Context context, Intent intent) {

        context.sendBroadcast(intent);
    }
}
