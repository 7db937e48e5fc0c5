/*
 * Binder that hands a bound client the LocalService held in its package-private field.
 */
package com.zendevio.song.broadcast;

import android.os.Binder;

public class ServiceBinder extends Binder {
    LocalService service;

    public LocalService getService() {
        return service;
    }
}
