/*
 * Wraps the system LocationManager for LocationHelper. Until init obtains the manager, which it
 * does only when fine or coarse location permission is granted, every query returns null or false
 * and every update call does nothing. Update requests are posted to an Activity's UI thread
 * through RequestLocationRunnable, which reads the package-visible manager field directly.
 */
package com.umeng.socialize.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.umeng.socialize.utils.DeviceConfig;

public class LocationProvider {
	/**
	 * Null when init was not called or no location permission is granted; each query and update
	 * method checks it first.
	 */
	LocationManager manager = null;

	public Location getLastLocation(String provider) {
		if(manager == null){
			return null ;
		}
		return manager.getLastKnownLocation(provider);
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		if(manager == null){
			return null ;
		}
		return manager.getBestProvider(criteria, enabledOnly);
	}

	public void requestUpdates(Activity activity, String provider,
			long minTime, float minDistance, LocationListener listener) {
		if(manager == null){
			return ;
		}
		// Posted to the UI thread because requestLocationUpdates without a Looper argument needs a
		// Looper on the calling thread; the manager is checked here and not again when the
		// runnable runs.
		activity.runOnUiThread(new RequestLocationRunnable(this, provider,
				minTime, minDistance, listener));
	}

	public void init(Context context){
	    if(DeviceConfig.checkPermission( context, Manifest.permission.ACCESS_FINE_LOCATION)
	            || DeviceConfig.checkPermission( context, Manifest.permission.ACCESS_COARSE_LOCATION)){
		    manager = (LocationManager) context
			        .getApplicationContext().getSystemService(
				         Context.LOCATION_SERVICE);
	    }
	}

    /**
     * Remove location updates from the location manager.
     *
     * @param listener LocationListener to remove
     */
	public void removeUpdates(LocationListener listener) {
		if(manager == null){

		} else {
			manager.removeUpdates(listener);
		}
	}

    /**
     * Check whether a particular location provider is currently enabled.
     *
     * @param provider the provider to check
     */
	public boolean isProviderEnabled(String provider) {
		if(manager == null){
			return false ;
		}
		return manager.isProviderEnabled(provider);
	}
}
