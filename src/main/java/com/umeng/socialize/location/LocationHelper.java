/*
 * Finds the device location on demand and caches it. getLocation picks fine or coarse accuracy
 * from the granted permission and calls requestLocation, which asks the injected LocationProvider
 * for a last-known fix and otherwise registers the listener for updates. setManager must run
 * before initialize, because initialize calls getLocation at once, and that dereferences the
 * manager when a permission is granted. setProvider pins a provider name that is kept instead of
 * the best one, and stop removes the listener.
 */
package com.umeng.socialize.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.text.TextUtils;

import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.Log;

/**
 * 系统提供的定位功能
 */
public class LocationHelper {

    private static final String TAG = LocationHelper.class.getName();

    /**
     * 系统返回的Location类
     */
    private Location location;
    private LocationProvider manager;
    private DefaultLocationListener listener = null;
    private String provider;
    private Context context;

    private void requestLocation(Context context,
                                 int accuracy) {

        // 1.得到手机默认的GPS提供器
        Criteria criteria = new Criteria();
        criteria.setAccuracy(accuracy);
        // Only enabled providers count; the best one is taken only when no provider is set, so
        // "network" set by LocationTask is kept.
        String bestProvider = manager.getBestProvider(criteria, true);
        if (bestProvider != null && TextUtils.isEmpty(provider)) {
            provider = bestProvider;
        }

        Log.i(TAG, "Get location from " + provider);
        // An IllegalArgumentException from the provider calls, such as one for an unknown provider
        // name, is swallowed, and location keeps its previous value.
        try {

            // 2.得到位置新的数据
            if (!TextUtils.isEmpty(provider)) {
                // A last-known fix becomes the result at once; live updates are requested only
                // when there is none and the provider is enabled.
                Location lastLocation = manager.getLastLocation(provider);
                if (lastLocation != null) {
                    location = lastLocation;
                } else if (manager.isProviderEnabled(provider)) {

                    // 2.1 监听位置的变化

                    // 3.注册一个位置监听器
                    // 参数1:定位方式
                    // 参数2:定位时间间隔
                    // 参数3:定位的距离
                    // 参数4:位置监听器
                    if (listener != null && context instanceof Activity) {
                        // Registration needs both a listener and an Activity context, since the
                        // request is posted to that Activity's UI thread; the values ask for
                        // updates every 1 ms with no distance threshold. This call leaves location
                        // null in either case.
                        manager.requestUpdates((Activity) context, provider,
                                1, 0, listener);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Does nothing if no manager was set or initialize never created the listener.
     */
    public void stop() {
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
    }

    public void initialize(Context context) {
        this.context = context;
        listener = new DefaultLocationListener();
        getLocation();
    }

    protected void setLocation(Location location) {
        this.location = location;
    }

    public void setManager(LocationProvider manager) {
        this.manager = manager;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Once a fix is cached it is returned without further queries; with neither location
     * permission granted, the cached value is returned, possibly null.
     */
    public Location getLocation() {
        if (location == null) {
            if (DeviceConfig.checkPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocation(context,
                        Criteria.ACCURACY_FINE);
            } else if (DeviceConfig.checkPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocation(context,
                        Criteria.ACCURACY_COARSE);
            }
        }
        return location;
    }

    protected LocationProvider getManager() {
        return manager;
    }
}
