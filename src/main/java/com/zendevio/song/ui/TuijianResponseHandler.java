/*
 * Turns the recommendation JSON array into SongSummary entries on TuijianActivity.recommendList
 * and tells the activity's handler: 0 on success, 2 on a parse error, 1 on a failed request.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;
import com.zendevio.song.model.SongSummary;

/**
 * listener处理推荐列表响应数据
 */
class TuijianResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final TuijianActivity activity;

    TuijianResponseHandler(TuijianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        if (statusCode == AppConstants.SUCCESS_CODE) {
            try {
                // Entries are appended; recommendList is not cleared here, so each call adds to
                // what is already there.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject responseJSON = response.getJSONObject(i);
                    SongSummary summary = new SongSummary();
                    // A missing or mistyped key throws, sending message 2; entries added before it
                    // stay.
                    summary.setId(responseJSON.getInt("id"));
                    summary.setTitle(responseJSON.getString("name"));
                    summary.setArtist(responseJSON.getString("img"));
                    summary.setAlbum(responseJSON.getString("url"));
                    activity.recommendList.add(summary);
                }
                //刷新ui
                activity.handler.sendEmptyMessage(0);
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure callbacks send the same message 1.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.handler.sendEmptyMessage(1);
    }

}
