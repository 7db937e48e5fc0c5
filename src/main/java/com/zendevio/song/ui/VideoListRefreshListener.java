/*
 * Turns pull gestures on the list into page loads. It sets currentPage and isLoadingMore before
 * calling loadVideos, and VideoListHandler later reads isLoadingMore to end the matching refresh.
 */
package com.zendevio.song.ui;

import com.zendevio.song.widget.pulltorefresh.OnRefreshListener;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshLayout;

class VideoListRefreshListener implements OnRefreshListener {
    VideoListRefreshListener(VideoListFragment listFragment) {
        this.fragment = listFragment;
    }

    public void onPullDownToRefresh(PullToRefreshLayout pulltorefreshlayout) {
        fragment.currentPage = 1;
        fragment.isLoadingMore = false;
        // loadVideos sets the page to 1 again on a fresh load, so the earlier assignment only
        // matters if that reset path changes.
        fragment.loadVideos(false);
    }

    public void onPullUpToRefresh(PullToRefreshLayout pulltorefreshlayout) {
        if (this.fragment.hasMoreData) {
            // The page moves on before the request is sent; on failure the handler lowers it
            // again. For example, page 2 becomes 3, and a failed load leaves it at 2.
            fragment.currentPage = 1 + fragment.currentPage;
            this.fragment.refreshList.setHasMoreData(true);
            this.fragment.isLoadingMore = true;
            this.fragment.loadVideos(true);
        } else {
            // With no more data nothing is requested, the footer only keeps its no-more state, and
            // isLoadingMore keeps its previous value.
            this.fragment.refreshList.setHasMoreData(false);
        }
    }

    final VideoListFragment fragment;
}
