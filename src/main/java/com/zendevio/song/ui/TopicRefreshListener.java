/*
 * Starts the topic list's pull-down refresh and pull-up load-more through
 * TopicContentActivity.loadPage.
 */
package com.zendevio.song.ui;

import com.zendevio.song.widget.pulltorefresh.OnRefreshListener;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshLayout;

/**
 * Refresh更新监听器
 */
class TopicRefreshListener implements OnRefreshListener {

    final TopicContentActivity activity;

    TopicRefreshListener(TopicContentActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Going back to page 1 with loading false makes the response replace the list and makes
		// the handler end the pull-down indicator.
		activity.currentPage = 1;
		activity.loading = false;
		activity.loadPage(false);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// hasMorePages stays true until an empty page arrives; after that, a pull-up only disables
		// further loading.
		if (activity.hasMorePages){
			// For example, page 3 becomes 4; if the load fails, TopicContentHandler moves it back
			// to 3.
			activity.currentPage += 1;
			activity.listView.setHasMoreData(true);
			activity.loading = true;
			activity.loadPage(true);
		}
		else {
			//关闭Loading开关
			activity.listView.setHasMoreData(false);
		}
	}
}
