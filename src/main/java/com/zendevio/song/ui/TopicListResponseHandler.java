/*
 * Parses the topic list response into TopicActivity.topicList as Records and signals uiHandler. It
 * sends message 0 after a full parse, and 1 on a request failure or any parse error. TopicHandler
 * turns these into a list refresh or a network error.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.model.Record;

class TopicListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final TopicActivity activity;

	TopicListResponseHandler(TopicActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.uiHandler.sendEmptyMessage(1);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The list is cleared before parsing, so each response replaces the last one. If parsing
        // throws midway, the records added so far stay in the list.
        activity.topicList.clear();
        try {
          JSONArray jsonArray = response.getJSONArray("data");
          for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              Record record = new Record();
              record.setId(jsonObject.getInt("id"));
              record.setName(jsonObject.getString("title"));
              record.setUrl(jsonObject.getString("pic"));
              activity.topicList.add(record);
          }
          activity.uiHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            activity.uiHandler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }
}
