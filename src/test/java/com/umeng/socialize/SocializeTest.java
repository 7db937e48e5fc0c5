/*
 * Robolectric tests for the sharing library's models. They cover location lookup through
 * LocationHelper and LocationTask, per-platform content fallback in ShareRequest, a ShareMessage
 * round trip through a Parcel, callback order from DefaultPlatform.dispatch, and the PlatformAuth
 * validity rules.
 */
package com.umeng.socialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;

import com.umeng.socialize.callback.ResultCallback;
import com.umeng.socialize.controller.impl.RequestCache;
import com.umeng.socialize.location.LocationHelper;
import com.umeng.socialize.location.LocationProvider;
import com.umeng.socialize.location.LocationTask;
import com.umeng.socialize.media.ShareImage;
import com.umeng.socialize.model.DefaultPlatform;
import com.umeng.socialize.model.GeoPoint;
import com.umeng.socialize.model.PlatformAuth;
import com.umeng.socialize.model.PlatformAuthPair;
import com.umeng.socialize.model.ShareDomain;
import com.umeng.socialize.model.ShareMessage;
import com.umeng.socialize.model.ShareRequest;
import com.umeng.socialize.model.SocializeMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocializeTest {

    /**
     * Builds a fresh LocationHelper on a fresh LocationProvider in the order init, setManager,
     * initialize. The second lookup in the permission test therefore uses a helper built after the
     * grant.
     */
    private static LocationHelper helper(Context context) {
        LocationProvider provider = new LocationProvider();
        provider.init(context);
        LocationHelper helper = new LocationHelper();
        helper.setManager(provider);
        helper.initialize(context);
        return helper;
    }

    @Test
    public void locationNeedsPermissionAndBecomesGeoPoint() {
        Application app = RuntimeEnvironment.getApplication();
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(30.5);
        last.setLongitude(114.3);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // GPS is enabled and holds a fix, yet getLocation returns null until fine-location
        // permission is granted.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        assertNull(helper(app).getLocation());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location found = helper(app).getLocation();
        // GeoPoint prints longitude first, so latitude 30.5 and longitude 114.3 become
        // "(114.3,30.5)".
        assertEquals("(114.3,30.5)", GeoPoint.fromLocation(found).toString());
        last.setLatitude(0);
        // A latitude of zero makes fromLocation return null.
        assertNull(GeoPoint.fromLocation(last));
    }

    @Test
    public void locationTaskFallsBackToNetworkWhileGpsHasNoFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(30.5);
        last.setLongitude(114.3);
        LocationManager manager = app.getSystemService(LocationManager.class);
        // GPS is enabled but has no last known fix; only the network provider has one, so the task
        // must return that same Location object.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // get waits up to 5 seconds for the task's result, and a timeout fails the test.
        Location found = new LocationTask(helper(app)).execute().get(5, TimeUnit.SECONDS);
        assertSame(last, found);
    }

    @Test
    public void requestContentFallsBackToGeneric() {
        ShareRequest request = new ShareRequest("key", new ShareDomain("content"));
        // Before any content is set, a lookup for a platform finds nothing.
        assertNull(request.getPlatformData(SocializeMedia.QZONE));
        ShareImage image = new ShareImage("img.png");
        // Content stored under GENERIC also answers for QZONE, and it is returned as the current
        // platform data.
        request.setPlatformData(SocializeMedia.GENERIC, image);
        assertSame(image, request.getPlatformData(SocializeMedia.QZONE));
        assertSame(image, request.getCurrentPlatformData());
    }

    @Test
    public void shareMessageSurvivesParcel() {
        ShareMessage message = new ShareMessage();
        message.text = "hello";
        message.location = new GeoPoint(30.5, 114.3);
        message.setMedia(new ShareImage("img.png"));
        // The message is written, the position is rewound to 0, and CREATOR then reads it back.
        // Without the rewind, the read would start at the end of the written data.
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShareMessage back = (ShareMessage) ShareMessage.CREATOR.createFromParcel(parcel);
        assertEquals("hello", back.text);
        assertEquals("(114.3,30.5)", back.location.toString());
        // The cast shows that the media comes back as a ShareImage with the same URL.
        assertEquals("img.png", ((ShareImage) back.getMedia()).getMediaUrl());
    }

    @Test
    public void dispatchReachesControllerAndCallback() {
        ShareRequest request = new ShareRequest("key", new ShareDomain("domain"));
        // Creating a request registers it in RequestCache.requests under the key and domain joined
        // together, here "key" + "domain" = "keydomain".
        assertSame(request, RequestCache.requests.get("keydomain"));
        final List<Object> heard = new ArrayList<>();
        // The callback records calls in order: onStart adds "start", then onComplete adds the
        // media and then the status.
        new DefaultPlatform("qzone").dispatch(RuntimeEnvironment.getApplication(), request,
                new ResultCallback() {
                    public void onStart() {
                        heard.add("start");
                    }

                    public void onComplete(SocializeMedia media, int status, ShareRequest sc) {
                        heard.add(media);
                        heard.add(status);
                    }
                });
        assertEquals("start", heard.get(0));
        assertEquals(SocializeMedia.QZONE, heard.get(1));
        // Only a status other than 200 is checked, so any non-200 status passes.
        assertNotEquals(200, heard.get(2));
    }

    /**
     * Builds an auth for the platform with a fixed token and reports isValid for the given access
     * token and open id.
     */
    private static boolean valid(String platform, String accessToken, String openId) {
        return PlatformAuth.create(new PlatformAuthPair(platform, "token"), accessToken, openId).isValid();
    }

    @Test
    public void platformAuthValidity() {
        // As tested, GENERIC needs only a non-empty access token and an empty platform name is
        // invalid. QZONE and TENCENT also need a non-empty open id.
        assertTrue(valid("GENERIC", "access", null));
        assertFalse(valid("GENERIC", "", null));
        assertFalse(valid("", "access", null));
        assertFalse(valid("QZONE", "access", null));
        assertFalse(valid("TENCENT", "access", ""));
        assertTrue(valid("TENCENT", "access", "open"));
    }
}
