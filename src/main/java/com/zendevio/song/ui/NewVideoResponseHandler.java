/*
 * Parses one page of the video API's JSON into SongDetail items for NewVideoFragment and reports
 * the outcome to its handler. loadMore decides whether the page replaces videoList or is added to
 * its end, and it travels in arg1 of the failure messages so the handler can put page back.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;
import com.zendevio.song.model.SongDetail;

class NewVideoResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final NewVideoFragment fragment;
	private final boolean loadMore;

	NewVideoResponseHandler(NewVideoFragment fragment,boolean loadMore){
		this.fragment = fragment;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Other status codes post no message.
		if (statusCode == AppConstants.SUCCESS_CODE) {
			// A first load or refresh clears the list before parsing, so a body that then fails to
			// parse leaves the list empty.
			if (!loadMore) {
				fragment.videoList.clear();
			}
			JSONArray resultArray;
			try {
				resultArray = response.getJSONArray("data");
				if (resultArray.length() > 0) {
					for (int i = 0; i < resultArray.length(); i++) {
						// getInt and getString throw on a missing or mistyped key, which skips the
						// rest of the page and posts message 1; items already added stay in the
						// list.
						JSONObject jsonObject = resultArray.getJSONObject(i);
						SongDetail songDetail = new SongDetail();
						songDetail.setId(jsonObject.getInt("id"));
						songDetail.setTitle(jsonObject.getString("name"));
						songDetail.setArtist(jsonObject.getString("pic"));
						songDetail.setCoverUrl(jsonObject.getString("line"));
						songDetail.setLyricUrl(jsonObject.getString("le_id"));
						songDetail.setCover(jsonObject.getString("res_url"));
						songDetail.setDuration(jsonObject.getInt("play_num"));
						songDetail.setBitrate(jsonObject.getInt("like_num"));
						fragment.videoList.add(songDetail);
					}
				} else {
					// An empty data array marks the end: hasMore turns off, which stops further
					// pull-ups, and the empty text is built from emptyFormat.
					fragment.hasMore = false;
					fragment.emptyText = String.format(fragment.emptyFormat, "");
					if (fragment.emptyView != null) {
						fragment.emptyView.setText(fragment.emptyText);
					}
				}
				fragment.handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				fragment.handler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Both failure callbacks post message 2, which the handler treats the same as 1.
		fragment.handler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
	}

	/** The library's callback for a failure with no body, such as a refused connection. */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		fragment.handler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
	}

	@Override
	public void onFinish() {

	}

}
