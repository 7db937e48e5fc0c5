package com.zendevio.song.widget.pulltorefresh;

/**
 * Hears the two gestures of a PullToRefreshLayout. The owner ends each with
 * onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
public interface OnRefreshListener {
	/**
	 * 下拉刷新: the content was pulled down past the header and let go.
	 */
	void onPullDownToRefresh(PullToRefreshLayout refreshView);

	/**
	 * 上拉加载更多: the content was pulled up at its end, or scrolled to its end.
	 */
	void onPullUpToRefresh(PullToRefreshLayout refreshView);
}
