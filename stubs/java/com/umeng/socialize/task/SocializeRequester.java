// Stand-in for the outside share SDK's class SocializeRequester: sends nothing, no platform reached.
package com.umeng.socialize.task;

import android.content.Context;

import com.umeng.socialize.model.PlatformAuthPair;
import com.umeng.socialize.model.SocializeResponse;

import java.net.HttpURLConnection;

public class SocializeRequester {
    public SocializeResponse request(Context context, PlatformAuthPair auth, String[] params) {
        return new SocializeResponse(HttpURLConnection.HTTP_UNAVAILABLE);
    }
}
