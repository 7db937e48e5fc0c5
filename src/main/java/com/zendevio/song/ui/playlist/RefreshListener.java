package com.zendevio.song.ui.playlist;

import com.zendevio.song.widget.pulltorefresh.OnRefreshListener;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshLayout;

class RefreshListener implements OnRefreshListener {
	RefreshListener(SearchResultView fragment) {
		this.fragment = fragment;
	}

	final SearchResultView fragment;

	@Override
	public void onPullDownToRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A pull-down refresh restarts at page 1 and passes false, so the current results are
		// replaced.
		fragment.page = 1;
		fragment.loadingMore = false;
		fragment.search(fragment.keyword, 11, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (fragment.hasMoreData) {
			// The page is bumped before the request, so the append asks for the next page.
			fragment.page++;
			fragment.resultList.setHasMoreData(true);
			fragment.loadingMore = true;
			fragment.search(fragment.keyword, 11,
					true);
		} else {
			fragment.resultList.setHasMoreData(false);
		}
	}
}
