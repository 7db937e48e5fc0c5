/*
 * Parses the banner response into TopicActivity.subjectList and reports to the activity's
 * uiHandler. It sends message 4 once parsing ends, and message 1 on a request failure or any parse
 * exception. TopicHandler then builds the banner views from subjectList.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.model.AppInfo;

class BannerResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final TopicActivity activity;

	BannerResponseHandler(TopicActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.uiHandler.sendEmptyMessage(1);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
          // Any missing key or wrong value type throws and lands in the catch, so message 4 is
          // sent only if every entry parsed.
          JSONArray jsonArray = response.getJSONArray("list");
          for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              AppInfo appInfo = new AppInfo();
              // Entries with an empty android_link are skipped. The pic value is stored through
              // setName, which TopicHandler reads for each banner image.
              if (!jsonObject.getString("android_link").equals("")) {
                  appInfo.setVersionCode(jsonObject.getInt("id"));
                  appInfo.setTitle(jsonObject.getString("title"));
                  appInfo.setName(jsonObject.getString("pic"));
                  appInfo.setUrl(jsonObject.getString("android_link"));
                  activity.subjectList.add(appInfo);
              }
          }
          activity.uiHandler.sendEmptyMessage(4);
        } catch (Exception e) {
            activity.uiHandler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }
}
