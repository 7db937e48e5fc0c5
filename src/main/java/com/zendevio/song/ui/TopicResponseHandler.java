/*
 * Parses the JSON reply for one topic page into SongDetail items on TopicContentActivity and
 * reports the result to the activity's uiHandler. Message 0 means the list changed, and messages 1
 * (parse failure) and 2 (request failure) carry arg1 1 for a load-more, so the handler can undo
 * the page step. loadMore decides whether the reply replaces the list or is appended to it.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;
import com.zendevio.song.model.SongDetail;

/**
 * Listener
 */
class TopicResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final TopicContentActivity activity;
    /**
     * True for a pull-up load-more; it chooses between appending and replacing and sets arg1 on
     * error messages.
     */
    private final boolean loadMore;

    TopicResponseHandler(TopicContentActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        if (statusCode == AppConstants.SUCCESS_CODE) {
            // On a refresh the list is cleared before parsing, so it is cleared even if parsing
            // then fails.
            if (!loadMore) {
                activity.items.clear();
            }
            try {
                // Throws if "data" is missing, which lands in the catch and sends message 1.
                JSONArray jsonArray = response.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // 获取Json对象，其属性来自一个列表[{},{},...{}]
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SongDetail songDetail = new SongDetail();
                        // getInt and getString throw on a missing or mistyped key; items added
                        // before that element stay in the list.
                        songDetail.setId(jsonObject.getInt("id"));
                        songDetail.setTitle(jsonObject.getString("name"));
                        songDetail.setArtist(jsonObject.getString("pic"));
                        songDetail.setCoverUrl(jsonObject.getString("line"));
                        songDetail.setLyricUrl(jsonObject.getString("le_id"));
                        songDetail.setCover(jsonObject.getString("res_url"));
                        songDetail.setDuration(jsonObject.getInt("play_num"));
                        songDetail.setBitrate(jsonObject.getInt("like_num"));
                        activity.items.add(songDetail);
                    }

                } else {
                    // An empty data array ends paging: hasMorePages false stops later pull-ups, and
                    // the empty text is shown.
                    activity.hasMorePages = false;
                    // emptyText is used as a format pattern whose first argument is an empty
                    // string.
                    activity.emptyMessage = String.format(activity.emptyText, "");
                    activity.emptyView.setText(activity.emptyMessage);

                }

                //结束Layout的转圈效果
                activity.uiHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                // arg1 1 marks a load-more, so the handler moves currentPage back by one.
                activity.uiHandler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        //结束Layout的转圈效果
        activity.uiHandler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
    }

    /** The library's callback for a failure with no body, such as a refused connection. */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Sends the same message as the failure that has a string body.
        activity.uiHandler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
    }

}
