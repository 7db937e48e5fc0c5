/*
 * Handles the reply to one category's video-list request for ShouGongMainActivity. onSuccess turns
 * each entry of the "data" array into a SongDetail, stores the list in the activity's songsByType
 * under the type id, and may signal the activity's uiHandler. onFailure only does what the
 * library's handler does.
 */
package com.zendevio.song.ui;

import java.util.ArrayList;

import com.zendevio.song.model.SongDetail;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CategoryVideosResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	/**
	 * typeId is the category this request was sent for; it keys both songsByType and
	 * loadingStates.
	 */
	CategoryVideosResponseHandler(ShouGongMainActivity activity, int typeId) {
		this.activity = activity;
		this.typeId = typeId;			
	}
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
	/**
	 * Parses the "data" entries for one category into a list. The list is stored under the
	 * category's type id as a string key.
	 */
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			JSONArray jsonArray = response.getJSONArray("data");
			ArrayList<SongDetail> detailList = new ArrayList<SongDetail>();
			// An empty response leaves lastVideoCount at its previous value.
			if (jsonArray.length() > 0) {
				activity.lastVideoCount = jsonArray.length();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Called only as a check: an entry without a numeric tid throws and aborts the
				// whole parse.
				jsonObject.getInt("tid");
				SongDetail detail = new SongDetail();					
				// JSON fields go into SongDetail setters whose names do not match them. For
				// example, res_url is stored by setCover, and FileDownloadThread reads getCover
				// back as its download URL.
				detail.setId(jsonObject.getInt("id"));
				detail.setTitle(jsonObject.getString("name"));
				detail.setArtist(jsonObject.getString("pic"));
				detail.setCover(jsonObject.getString("res_url"));					
				detail.setLyricUrl(jsonObject.getString("le_vu2"));
				detail.setCoverUrl(jsonObject.getString("line"));
				detail.setDuration(jsonObject.getInt("play_num"));
				detail.setBitrate(jsonObject.getInt("like_num"));						
				detailList.add(detail);
			}		
			// The list is stored before the check below, so it is kept even when no message is
			// sent.
			activity.songsByType.put(String.valueOf(typeId), detailList);
			// Message 2 goes out only if the loading state for this type is "1". A parse
			// failure earlier skips both the store and the message.
			if (((String) activity.loadingStates.get(String.valueOf(typeId))).compareTo("1") == 0) {
				activity.uiHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final ShouGongMainActivity activity;
	private final int typeId;
}
