/*
 * Applies list results and download updates to VideoListFragment on the thread that owns its
 * handler. The network callbacks only post result codes, and this handler changes the adapter and
 * the pull-to-refresh view, so those changes happen on one thread.
 */
package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.tools.NetworkUtils;

class VideoListHandler extends Handler {
    VideoListHandler(VideoListFragment listFragment) {
        super();
        fragment = listFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Codes 0 (loaded), 1 (failed before or while parsing) and 2 (HTTP failure) come from
        // loading. For 1 and 2, arg1 is 1 when the load was a load-more.
        switch (message.what) {
            default:
                break;

            // Failures only end whichever refresh is running, the load-more one or the pull one.
            // The list data stays as it was. A failed load-more (arg1 1) puts back the page that
            // the pull-up moved on, so the next pull-up asks for it again.
            case 1:
            case 2:
                if (message.arg1 == 1) {
                    fragment.currentPage--;
                }
                if (fragment.isLoadingMore) {
                    fragment.refreshList.onPullUpRefreshComplete();
                    break;
                } else {
                    fragment.refreshList.onPullDownRefreshComplete();
                    break;
                }
            // On success the adapter takes videoList again and redraws, the running refresh ends,
            // and the footer is told from hasMoreData whether more pages exist.
            case 0:
                NetworkUtils.updateRefreshTime(fragment.refreshList);
                fragment.videoAdapter.setData(fragment.videoList);
                fragment.videoAdapter.refresh();
                if (fragment.isLoadingMore) {
                    fragment.refreshList.onPullUpRefreshComplete();
                } else {
                    fragment.refreshList.onPullDownRefreshComplete();
                }
                // After an empty page hasMoreData is false, so the footer is told there is nothing
                // more to load and pull-up stops asking.
                if (fragment.hasMoreData) {
                    fragment.refreshList.setHasMoreData(true);
                    break;
                } else {
                    fragment.refreshList.setHasMoreData(false);
                    break;
                }
            case 8:
                // obj is an int array whose first entry must match this list's selectShow; updates
                // for other tabs are ignored.
                if (((int[]) message.obj)[0] == fragment.selectShow) {
                    fragment.videoAdapter.refresh();
                    // The entry keyed by arg2 is removed only when the adapter has a position map
                    // and the map holds that key.
                    if (fragment.videoAdapter.getPositionMap() != null && fragment.videoAdapter.getPositionMap().containsKey(Integer.valueOf(message.arg2)))
                        fragment.videoAdapter.getPositionMap().remove(Integer.valueOf(message.arg2));
                }
                break;

            case 10:
                // arg1 is one more than the first argument passed on; for example, arg1 3 updates
                // with 2. arg2 is passed unchanged.
                fragment.videoAdapter.updateProgress(message.arg1 - 1, message.arg2, false);
                break;
        }
    }

    final VideoListFragment fragment;
}
