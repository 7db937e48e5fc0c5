// Stand-in for the outside share SDK's class DefaultLocationListener: logs each location update.
package com.umeng.socialize.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.umeng.socialize.utils.Log;

public class DefaultLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        Log.i("Location", "Location changed: " + location);
    }

    // Abstract before API 30.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
