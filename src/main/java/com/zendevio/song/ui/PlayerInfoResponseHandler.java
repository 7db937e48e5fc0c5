package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;

class PlayerInfoResponseHandler extends com.a.a.a.q {
    PlayerInfoResponseHandler(PlayerActivity activity) {
        super();
        playerActivity = activity;
    }

    public void a(int i, Header[] headers, JSONObject jsonobject) {
        try {
            // A non-OK status sets no URL and starts nothing.
            if (i == AppConstants.STATUS_OK)
                if (jsonobject.getInt("code") == 0) {
                    playerActivity.playUrl = jsonobject.getString("data");
                    playerActivity.playCurrentUrl();
                } else {
                    playerActivity.playUrl = playerActivity.selectedItem.getCover();
                    playerActivity.playCurrentUrl();
                }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    final PlayerActivity playerActivity;
}
