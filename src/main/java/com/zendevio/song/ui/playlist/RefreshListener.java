/*
 * Drives paging for the shared SearchResultView from pull gestures. Pulling down goes back to page
 * 1 and searches again; pulling up moves to the next page only while hasMoreData holds.
 */
package com.zendevio.song.ui.playlist;

import com.zendevio.song.widget.pulltorefresh.OnRefreshListener;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshLayout;

class RefreshListener implements OnRefreshListener {
	RefreshListener(SearchResultView resultView) {
		this.resultView = resultView;
	}

	final SearchResultView resultView;

	@Override
	public void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Both fields are reset before search runs, so a pull-down always starts a fresh
		// first-page load.
		resultView.page = 1;
		resultView.loadingMore = false;
		resultView.search(resultView.keyword, 11, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (resultView.hasMoreData) {
			resultView.page++;
			resultView.resultList.setHasMoreData(true);
			resultView.loadingMore = true;
			resultView.search(resultView.keyword, 11,
					true);
		} else {
			// With no more data, the page stays the same and no request is made; the list is only
			// told that nothing more is coming.
			resultView.resultList.setHasMoreData(false);
		}
	}
}
