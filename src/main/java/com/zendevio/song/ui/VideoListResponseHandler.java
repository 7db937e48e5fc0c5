/*
 * Parses one page of the song list reply into SongDetail objects in VideoListFragment.videoList,
 * then reports the result to the fragment's messageHandler. loadMore chooses between clearing the
 * list first and appending to it. It also tags failures so that a failed load-more gets its page
 * number put back. Each path that ends a request posts one message: 0 on success, 1 on a parsing
 * error and 2 on an HTTP failure.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;
import com.zendevio.song.model.SongDetail;

/**
 * loadMore comes from loadVideos. True appends the page, and false replaces the
 * list.
 */
class VideoListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    VideoListResponseHandler(VideoListFragment listFragment, boolean loadMore) {
        super();
        fragment = listFragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // An HTTP failure sends message 2, and arg1 1 marks a load-more so the handler lowers
        // currentPage again.
        fragment.messageHandler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
    }

    /** The library's callback for a failure with no body, such as a refused connection. */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        fragment.messageHandler.obtainMessage(2, loadMore ? 1 : 0, 0).sendToTarget();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonobject) {
        if (statusCode == AppConstants.SUCCESS_CODE) {
            if (!loadMore) {
                // The list is cleared before parsing. A reply that fails partway through therefore
                // leaves only the items read before the error.
                fragment.videoList.clear();
            }
            try {
                JSONArray jsonarray = jsonobject.getJSONArray("data");
                // An empty data array is the signal that there are no more pages.
                if (jsonarray.length() > 0) {
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject jsobj = jsonarray.getJSONObject(j);
                        SongDetail songdetail = new SongDetail();
                        // Each listed key must be present with a usable type, or get throws and
                        // the whole page goes to the catch block.
                        songdetail.setId(jsobj.getInt("id"));
                        songdetail.setTitle(jsobj.getString("name"));
                        songdetail.setArtist(jsobj.getString("pic"));
                        songdetail.setCoverUrl(jsobj.getString("line"));
                        songdetail.setLyricUrl(jsobj.getString("le_id"));
                        songdetail.setCover(jsobj.getString("res_url"));
                        songdetail.setDuration(jsobj.getInt("play_num"));
                        songdetail.setBitrate(jsobj.getInt("like_num"));
                        fragment.videoList.add(songdetail);
                    }
                } else {
                    fragment.hasMoreData = false;
                    // The empty-results text is formatted with an empty string as its argument.
                    // The text view is updated only if the fragment has one.
                    fragment.emptyTipText = String.format(fragment.emptySearchTip, "");
                    if (fragment.emptyTextView != null) {
                        fragment.emptyTextView.setText(fragment.emptyTipText);
                    }
                }
                // Message 0 is sent for empty pages too, so the handler ends the refresh and reads
                // the hasMoreData just cleared.
                fragment.messageHandler.sendEmptyMessage(0);
            } catch (Exception exception) {
                exception.printStackTrace();
                // A missing data array or a bad item is reported as message 1 with the same
                // load-more flag.
                fragment.messageHandler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
            }
        }
    }

    @Override
    public void onFinish() {
    }

    final VideoListFragment fragment;
    private final boolean loadMore;
}
