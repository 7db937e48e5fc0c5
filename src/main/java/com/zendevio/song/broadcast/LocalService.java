/*
 * Binds clients to this service. onCreate stores the service in its binder before any bind can
 * happen, so a client that receives the ServiceBinder can reach the service through it.
 */
package com.zendevio.song.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that hands a client its ServiceBinder, through which the client reaches the service.
 */
public class LocalService extends Service {
	private final ServiceBinder binder = new ServiceBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		binder.service = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
