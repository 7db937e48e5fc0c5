// Stand-in for the outside share SDK's class LogUtil: error logging.
package com.umeng.socialize.utils;

public class LogUtil {
    public static void error(String msg) {
        android.util.Log.e("Socialize", msg);
    }
}
