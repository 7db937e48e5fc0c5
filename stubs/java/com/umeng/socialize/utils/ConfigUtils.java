// Stand-in for the outside share SDK's class ConfigUtils: config maps and per-platform settings.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.umeng.socialize.model.SocializeMedia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ConfigUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final long SESSION_START = System.currentTimeMillis();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("socialize_config", Context.MODE_PRIVATE);
    }

    public static Map getDeviceInfo() {
        Map info = new HashMap();
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }

    public static Map getSessionInfo() {
        Map info = new HashMap();
        info.put("session_id", SESSION_ID);
        info.put("session_start", String.valueOf(SESSION_START));
        return info;
    }

    public static Map getConfig(Context context) {
        return new HashMap(prefs(context).getAll());
    }

    public static void writeMediaSetting(Context context, SocializeMedia media, int index) {
        prefs(context).edit().putInt(media.toString(), index).apply();
    }

    /**
     * Removes the platform's setting only while it still holds index.
     */
    public static void clearMediaSetting(Context context, SocializeMedia media, int index) {
        if (prefs(context).getInt(media.toString(), -1) == index) {
            prefs(context).edit().remove(media.toString()).apply();
        }
    }

    public static void storeFlag(Context context, boolean isFirstLaunch) {
        prefs(context).edit().putBoolean("first_launch", isFirstLaunch).apply();
    }
}
