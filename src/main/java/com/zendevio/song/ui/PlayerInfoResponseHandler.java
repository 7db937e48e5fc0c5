/*
 * Handles the JSON reply that names the stream to play for the selected item. It sets
 * playerActivity.playUrl and then starts playback through playCurrentUrl.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;

class PlayerInfoResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    PlayerInfoResponseHandler(PlayerActivity activity) {
        super();
        playerActivity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // A status other than SUCCESS_CODE sets nothing and starts no playback.
            if (statusCode == AppConstants.SUCCESS_CODE)
                if (response.getInt("code") == 0) {
                    // A code of 0 means data holds the URL to stream.
                    playerActivity.playUrl = response.getString("data");
                    playerActivity.playCurrentUrl();
                } else {
                    // Any other code falls back to the selected item's own cover value as the URL
                    // to play.
                    playerActivity.playUrl = playerActivity.selectedItem.getCover();
                    playerActivity.playCurrentUrl();
                }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            // A reply without code or data names no URL either, so the item's own one is played.
            playerActivity.playUrl = playerActivity.selectedItem.getCover();
            playerActivity.playCurrentUrl();
        }
    }

    final PlayerActivity playerActivity;
}
