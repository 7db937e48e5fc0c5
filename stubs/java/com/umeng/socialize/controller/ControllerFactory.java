// Stand-in for the outside share SDK's class ControllerFactory: its controllers reach no platform.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.callback.ResultCallback;
import com.umeng.socialize.model.SocializeMedia;

import java.net.HttpURLConnection;

public class ControllerFactory {

    public static Controller getController(String key) {
        return new Controller();
    }

    public static class Controller {
        public void handle(Context context, SocializeMedia media, ResultCallback callback) {
            if (callback != null) {
                callback.onStart();
                callback.onComplete(media, HttpURLConnection.HTTP_UNAVAILABLE, null);
            }
        }
    }
}
