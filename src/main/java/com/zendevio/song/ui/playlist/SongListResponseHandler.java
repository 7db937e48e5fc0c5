package com.zendevio.song.ui.playlist;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zendevio.song.AppConstants;
import com.zendevio.song.model.SongDetail;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the "data" array into resultView.results and reports back through resultView.handler: 0 after
 * a parsed reply (rows or none), 1 when parsing throws, 2 when the request fails. A non-OK status
 * sends nothing.
 */
class SongListResponseHandler extends JsonHttpResponseHandler {
	SongListResponseHandler(final SearchResultView resultView,
			final boolean loadMore, String keyword) {
		this.resultView = resultView;
		this.loadMore = loadMore;
		this.keyword = keyword;
	}

	private final String keyword;
	final SearchResultView resultView;
	private final boolean loadMore;

	@Override
	public void onSuccess(final int statusCode, final Header[] responseHeaders,
			final JSONObject response) {
		if (statusCode == AppConstants.SUCCESS_CODE) {
			// loadMore false replaces the list and true appends to it. The clear runs before
			// parsing, so a failed parse still leaves an empty list.
			if (!loadMore)
				resultView.results.clear();
			try {
				JSONArray jsonArray = response.getJSONArray("data");
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						SongDetail detail = new SongDetail();
						detail.setId(obj.getInt("id"));
						detail.setTitle(obj.getString("name"));
						detail.setArtist(obj.getString("pic"));
						detail.setCoverUrl(obj.getString("line"));
						detail.setLyricUrl(obj.getString("le_id"));
						detail.setCover(obj.getString("res_url"));
						detail.setDuration(obj.getInt("play_num"));
						detail.setBitrate(obj.getInt("like_num"));
						resultView.results.add(detail);
					}
				} else {
					// An empty page ends paging; emptyText is a format string that takes the
					// keyword as its only argument.
					resultView.hasMoreData = false;
					resultView.emptyMessage = String.format(resultView.emptyText,
							keyword);
					resultView.emptyView.setText(resultView.emptyMessage);
				}
				resultView.handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				resultView.handler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
			}
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final String errorResponse, final Throwable throwable) {
		resultView.handler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
	}

	/** The library's callback for a failure with no body, such as a refused connection. */
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final Throwable throwable, final JSONObject errorResponse) {
		resultView.handler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
	}
}
