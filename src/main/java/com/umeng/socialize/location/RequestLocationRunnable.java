/*
 * Deferred call to the system requestLocationUpdates. The provider name, interval, distance and
 * listener are captured at construction, and LocationProvider.requestUpdates runs it on the UI
 * thread.
 */
package com.umeng.socialize.location;

import android.location.LocationListener;

class RequestLocationRunnable implements Runnable {
	final LocationProvider provider;
	final String providerName;
	final long minTime;
	final float minDistance;
	final LocationListener listener;

	RequestLocationRunnable(LocationProvider provider, String providerName,
			long minTime, float minDistance, LocationListener listener) {
		this.provider = provider;
		this.providerName = providerName;
		this.minTime = minTime;
		this.minDistance = minDistance;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Reads the wrapper's manager field at run time; it was non-null when the runnable was
		// queued.
		provider.manager.requestLocationUpdates(providerName, minTime,
				minDistance, listener);
	}
}
