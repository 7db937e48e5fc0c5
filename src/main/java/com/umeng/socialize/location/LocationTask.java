/*
 * Background task that polls LocationHelper for a fix, trying the default provider and then the
 * network provider. It tries up to 20 times at 500 ms intervals, about 10 seconds in all, and
 * stops early when a location is found or the task is cancelled.
 */
package com.umeng.socialize.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.umeng.socialize.utils.Log;

public class LocationTask extends AsyncTask<Void, Void, Location> {
	private LocationHelper helper;

	public LocationTask(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	protected Location doInBackground(Void... params) {

		try {
			int retry = 0;
			while (retry < 20 && !isCancelled()) {
				Location location = fetchLocation();
				if (location != null) {
					return location;
				}
				Thread.sleep(500);
				retry++;
			}
		} catch (InterruptedException e) {
		}
		// Reached after 20 misses, cancellation or interruption.
		return null;
	}

	// 默认取 gps
	private Location fetchLocation() {
		Location location = helper.getLocation();
		if (location == null) {
			Log.i("Location",
					"Fetch gps info from default failed,then fetch form network..");
			// gps 信息获取失败，尝试网络获取
			helper.setProvider(LocationManager.NETWORK_PROVIDER);
			location = helper.getLocation();
			// Reset so the next attempt goes back to choosing the best provider instead of staying
			// on network.
			helper.setProvider(null);
		}
		return location;
	}
}
