package com.zendevio.song.ui;

import android.util.Log;

import com.zendevio.song.model.ItemInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CategoryResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	CategoryResponseHandler(ShouGongMainActivity activity) {
		this.activity = activity;
	}
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	/**
	 * Each entry in "data" becomes an ItemInfo appended to bannerList. A missing key aborts the
	 * rest, and message 1 is then not sent.
	 */
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray jsonArray = response.getJSONArray("data");
			if (jsonArray.length() > 0) {
				activity.pageCount = 1;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);	
				ItemInfo item = new ItemInfo();
				item.setId(jsonObject.getInt("id"));
				item.setLabel(jsonObject.getString("name"));
				item.setPath(jsonObject.getString("pic"));
				item.setSize(jsonObject.getInt("video_count"));
				activity.bannerList.add(item);	
				// The page count starts at 1 and grows with the first entry of each further page: 9
				// entries give 2, 17 give 3.
				if (i > 0 && i % 8 == 0) {
					activity.pageCount++;
				}
				Log.e("name is", jsonObject.getString("name"));
			}
			// Sent even when "data" is empty; pageCount is then left unchanged.
			activity.uiHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final ShouGongMainActivity activity;
}
