/*
 * Turns the list's pull gestures into loads: pull-down restarts from firstPage, and pull-up moves
 * to the next page and fetches it only while hasMore holds.
 */
package com.zendevio.song.ui;

import com.zendevio.song.widget.pulltorefresh.OnRefreshListener;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshLayout;

class NewVideoRefreshListener implements OnRefreshListener {
	final NewVideoFragment fragment;

	NewVideoRefreshListener(NewVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshLayout refreshView) {
		// 下拉刷新，重置所有加载标记，重新加载首页数据
		fragment.page = fragment.firstPage;
		fragment.loadingMore = false;
		fragment.loadVideos(false);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshLayout refreshView) {
		// 上拉滚动，当有更多数据可以加载是才会加载
		if (fragment.hasMore) {
			// page moves first because loadVideos(true) leaves page as it is; for example, page 2
			// becomes 3 and page 3 is requested.
			fragment.page++;
			fragment.pullRefreshList.setHasMoreData(true);
			fragment.loadingMore = true;
			fragment.loadVideos(true);// 加载更多
		} else {
			fragment.pullRefreshList.setHasMoreData(false);
		}
	}
}
