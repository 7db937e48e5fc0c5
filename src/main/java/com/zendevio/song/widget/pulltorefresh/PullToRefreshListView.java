package com.zendevio.song.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A PullToRefreshLayout around a ListView. With scroll-load on, the list ends in a footer, and
 * scrolling to it loads more while there is more data; the owner ends that loading with
 * onPullUpRefreshComplete.
 */
public class PullToRefreshListView extends PullToRefreshLayout implements AbsListView.OnScrollListener {
	private final ListView listView;
	private final LoadingLayout footerLayout;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean loading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		footerLayout = new LoadingLayout(context, true);
		setContentView(listView);
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return footerLayout;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
		listView.removeFooterView(footerLayout);
		if (enabled) {
			listView.addFooterView(footerLayout, null, false);
		}
	}

	/**
	 * Without more data the footer says so, and the end of the list loads nothing more.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		if (!hasMoreData) {
			loading = false;
			footerLayout.setState(LoadingState.NO_MORE_DATA);
		}
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		footerLayout.setState(LoadingState.RESET);
	}

	@Override
	boolean isReadyForPullDown() {
		View first = listView.getChildAt(0);
		return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= listView.getPaddingTop());
	}

	/**
	 * At the end of a list that holds items; the footer alone is no end to load after.
	 */
	@Override
	boolean isReadyForPullUp() {
		ListAdapter adapter = listView.getAdapter();
		return adapter != null && !adapter.isEmpty() && listView.getLastVisiblePosition() >= listView.getCount() - 1;
	}

	@Override
	void startLoading() {
		if (!loading && hasMoreData) {
			loading = true;
			footerLayout.setState(LoadingState.REFRESHING);
			refreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollLoadEnabled && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
