// Stand-in for the outside share SDK's class StatReporter: logs failed requests.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.model.SocializeMedia;

public class StatReporter {
    public static void reportError(Context context, SocializeMedia media, int status) {
        android.util.Log.w("StatReporter", "Request to " + media + " failed with status " + status);
    }
}
