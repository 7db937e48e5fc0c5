/*
 * Reads a JSON array of links for MallActivity, stores a title and a trimmed URL on the activity,
 * then has MallHandler either load that URL or show the no-data layout.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;

class MallJsonResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final MallActivity activity;
	
	MallJsonResponseHandler(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// Other status codes post no message.
		if (statusCode == AppConstants.SUCCESS_CODE) {
			try {
				// Each element overwrites linkTitle and linkUrl, so only the last element is used. An
				// empty array still sends message 0 with the earlier values.
				for(int i = 0;i < response.length();i++){
					JSONObject data = response.getJSONObject(i);
					activity.linkTitle = data.getString("title");
					activity.linkUrl = data.getString("url").trim();
				}
				activity.handler.sendEmptyMessage(0);
			} catch (Exception e) {
				// A missing title or url key throws and posts 2; the request failures below post
				// 1, and MallHandler treats both the same way.
				activity.handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.handler.sendEmptyMessage(1);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.handler.sendEmptyMessage(1);
	}
	@Override
	public void onFinish() {
	}
}
