/*
 * Shows a paged list of songs from a remote endpoint, twenty per page, with pull-down to reload
 * and pull-up to append. loadVideos sends the request, and VideoListResponseHandler fills
 * videoList and posts a result code to messageHandler. That handler is a VideoListHandler, which
 * updates the adapter and ends the refresh indicator on the main thread. VideoListRefreshListener
 * sets currentPage and isLoadingMore before each load, and the handler moves the page back when a
 * load-more fails. An "initfragment" broadcast, such as the one sent when a download starts,
 * reloads the list from the first page.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.R;
import com.zendevio.song.broadcast.BroadcastHelper;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.pulltorefresh.LoadingState;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VideoListFragment extends android.support.v4.app.Fragment {

	private ListView listView;
	/**
	 * Sent as the order parameter of every page request.
	 */
	String orderType = "recommend";
	PullToRefreshListView refreshList;// 下拉刷新
	DownloadListAdapter videoAdapter;// 列表适配器
	TextView emptyTextView;
	private UpdateReceiver updateReceiver;
	private VideoListUpdateReceiver refreshReceiver;
	private Context context = getActivity();
	private ApiClient requestClient;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Shared with the response handler, which clears it for a fresh load and appends to it for a
	 * load-more. The adapter and the player intent use the same list.
	 */
	ArrayList videoList = new ArrayList<>();
	/**
	 * Used as the adapter's tab type, compared with the first entry of message 8, and passed to
	 * the player.
	 */
	int selectShow = 3;
	private DownloadDao videoHelper;

	View rootView;

	String emptyTipText;
	String emptySearchTip;
	int firstPage = 1;
	boolean initialFlag = true;
	int currentPage = 1;
	/**
	 * Set by the refresh listener; the handler reads it to know whether to end the pull-up or the
	 * pull-down refresh.
	 */
	boolean isLoadingMore;// 当前是否在加载更多
	/**
	 * Cleared when a page comes back empty, and set again by the next fresh load.
	 */
	boolean hasMoreData = true;
	/**
	 * Created at construction on the thread that builds the fragment, so result messages are
	 * handled on that thread's looper.
	 */
	Handler messageHandler = new VideoListHandler(this);

	private void setupAdapter() {
		listView = (ListView) refreshList.getRefreshableView();
		// The adapter holds videoList itself, so items added by the response handler show up once
		// the handler calls refresh.
		videoAdapter = new DownloadListAdapter(getResources(), getActivity(), videoHelper, false, true, false, false, listView);
		videoAdapter.setData(videoList);
		videoAdapter.setTabType(selectShow);

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(getResources().getDrawable(R.drawable.list_line));
		listView.setDividerHeight(1);
		listView.setAdapter(null);
		listView.setAdapter(videoAdapter);

		emptySearchTip = getResources().getString(R.string.emptySearchResults);
		// The empty view shows emptyTipText, which the response handler fills from emptySearchTip
		// when a page comes back with no items.
		listView.setEmptyView(emptyTextView);
		// 为列表设置刷新事件
		refreshList.setOnRefreshListener(new VideoListRefreshListener(this));
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	private void registerUpdateReceiver() {
		if (updateReceiver == null) {
			// Registered on the activity for "updateUI" only, because the first action is null.
			// The null check stops a second view creation from registering another receiver, and
			// onDestroy unregisters it.
			updateReceiver = createUpdateReceiver(getActivity(), messageHandler, null, "updateUI");
		}
	}

	private void initPullList() {
		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.lv_song);
		ListView listview = (ListView) refreshList.getRefreshableView();
		listview.setDivider(null);
		listview.setSelector(R.color.transparent);
		refreshList.setPullLoadEnabled(true);
		refreshList.setScrollLoadEnabled(true);
		// The DAO is needed before setupAdapter, which passes it to the adapter.
		videoHelper = DownloadDao.getInstance(getActivity());
	}

	private void startInitialLoad() {
		// loadVideos runs before setupAdapter, but its result arrives later through
		// messageHandler, by which time the adapter exists. refreshList must already be set,
		// because a fresh load may reset its footer.
		currentPage = 1;
		loadVideos(false);
		setupAdapter();
		registerUpdateReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

		super.onCreateView(layoutinflater, viewgroup, bundle);
		rootView = layoutinflater.inflate(R.layout.layout_fragment, viewgroup, false);

		// A failure to register is only logged, so the view is still built, but it will not reload
		// on "initfragment".
		try {
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("initfragment");
			refreshReceiver = new VideoListUpdateReceiver(this);
			BroadcastHelper.getInstance().registerReceiver(getActivity(), refreshReceiver, intentfilter);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		initPullList();
		startInitialLoad();

		return rootView;
	}

	public UpdateReceiver createUpdateReceiver(Context context, Handler handler, String actionFirst, String actionSecond) {
		// 注册广播
		UpdateReceiver updateReceiver = new UpdateReceiver(handler);
		IntentFilter intentFilter = new IntentFilter();
		// A null action is skipped, so a filter can be built with one action or with two.
		if (actionFirst != null) {
			intentFilter.addAction(actionFirst);
		}

		if (actionSecond != null) {
			intentFilter.addAction(actionSecond);
		}

		// Registered on the given context rather than through BroadcastHelper, so this receiver
		// gets system-wide broadcasts.
		context.registerReceiver(updateReceiver, intentFilter);
		return updateReceiver;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	/**
	 * 加载列表数据,拖动刷新时，刷新数据
	 * 
	 * @param loadMore
	 *            true为翻页加载更多数据
	 */
	public void loadVideos(boolean loadMore) {
		requestClient = ApiClient.getInstance();
		// Without a network this shows a notice and ends the refresh as a failure (message 1). No
		// request is sent, and hasMoreData stays as it was; a load-more's page is put back.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			NetworkUtils.showNetworkError(getActivity());
			messageHandler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
			return;
		}

		// A fresh load starts again at page 1, and if an earlier empty page had cleared
		// hasMoreData, this turns it back on and resets the footer.
		if (!loadMore) {// 不是加载更多数据，则从第一页加载
			currentPage = 1;
			if (!hasMoreData) {
				hasMoreData = true;
				refreshList.getFooterLoadingLayout().setState(LoadingState.RESET);
			}
		}
		// With currentPage 3 and the default order this asks for page=3 with pageSize=20 and
		// order=recommend.
		String url = "https://api.songapp.example/res/videos?tid=1&keyword=&ver=1.8&app=erge&page=" + currentPage
				+ "&pageSize=20&order=" + orderType;
		try {
			// The reply is handled later by VideoListResponseHandler, which keeps loadMore to
			// choose between replacing and appending.
			requestClient.get(url, null, new VideoListResponseHandler(this, loadMore));
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while sending is reported as message 1, the same as having no network, so
			// the refresh still ends.
			messageHandler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking for analytics uses the class name, with a start here and the matching end
		// in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView registers a new "initfragment" receiver for each view.
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The updateUI receiver was registered on the activity in registerUpdateReceiver, and is
		// removed here.
		getActivity().unregisterReceiver(updateReceiver);
	}
}
