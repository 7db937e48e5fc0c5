/*
 * Shows a pull-to-refresh list of videos ordered "hot", requested twenty per page from the video
 * API. onCreateView registers an "initfragment" receiver and finds the list views, then
 * loadFirstPage requests page one, builds the adapter and registers an "updateUI" receiver. Each
 * request goes out with a HotVideoResponseHandler, which fills videoList, sets hasMore and posts a
 * message to HotVideoHandler; that handler redraws the adapter and ends the pull.
 * HotVideoRefreshListener and HotVideoReceiver start later loads by setting page and loadingMore
 * and calling loadVideos, so these fields, videoList and hasMore are shared state that all of
 * these classes read and write.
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
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.pulltorefresh.LoadingState;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HotVideoFragment extends android.support.v4.app.Fragment {
	private ApiClient apiClient;
	View rootView;
	PullToRefreshListView pullRefreshList;
	private ListView listView;// 列表对象
	/**
	 * Page that every first load and refresh restarts from; load-more counts up from it.
	 */
	int firstPage = 1;
	private DownloadDao downloadDao;
	boolean autoLoad = true;
	private Context context = getActivity();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm"); // 日期格式对象
	ArrayList<SongDetail> videoList = new ArrayList<SongDetail>(); // 视频列表数据内容
	DownloadListAdapter adapter; // 视频列表Adapter
	/**
	 * Tab type 5 marks this list: the adapter gets it, PlayerActivity receives it, and
	 * HotVideoHandler refreshes on message 8 only when the message's first int matches it.
	 */
	int selectShow = 5;
	private HotVideoReceiver refreshReceiver;
	private UpdateReceiver updateReceiver;// 广播更新视频状态
	/**
	 * Sent as the order parameter, so this list asks for "hot" videos.
	 */
	String order = "hot";
	int page = 1;// 分页加载页面累加数目
	boolean loadingMore = false; // 标记是否在加载更多中
	boolean hasMore = true; // 标记是否还有更多
	/**
	 * Filled in initList; the response handler formats it with an empty argument when a page comes
	 * back empty.
	 */
	String emptyFormat;
	String emptyText;
	TextView emptyView;
	/**
	 * Receives load results and download updates; its cases read adapter, videoList, hasMore and
	 * loadingMore.
	 */
	Handler handler = new HotVideoHandler(this);

	/**
	 * Hands videoList, the list object that the response handler fills, to the adapter, then
	 * attaches the refresh and item-click listeners that drive all later loads.
	 */
	private void initList() {
		listView = (ListView) pullRefreshList.getRefreshableView();
		adapter = new DownloadListAdapter(getResources(), getActivity(), downloadDao, false, false,
				true, false, listView);
		adapter.setData(videoList);
		adapter.setTabType(selectShow);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(getResources().getDrawable(R.drawable.list_line));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		emptyFormat = getResources().getString(R.string.emptySearchResults);
		listView.setEmptyView(emptyView);

		pullRefreshList.setOnRefreshListener(new HotVideoRefreshListener(HotVideoFragment.this));
		listView.setOnItemClickListener(new HotVideoItemClickListener(this));
	}

	// 注册广播更新相关
	private void registerUpdateReceiver() {
		// The null check stops a second onCreateView from registering another "updateUI" receiver;
		// that one receiver stays registered until onDestroy.
		if (updateReceiver == null) {
			updateReceiver = createUpdateReceiver(getActivity(), handler, null,
					"updateUI");
		}
	}

	private void initViews() {
		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_song);
		ListView lv = (ListView) pullRefreshList.getRefreshableView();
		lv.setDivider(null);
		lv.setSelector(R.color.transparent);
		pullRefreshList.setPullLoadEnabled(true);
		pullRefreshList.setScrollLoadEnabled(true);// 允许滚动加载
		downloadDao = DownloadDao.getInstance(getActivity());
	}

	private void loadFirstPage() {
		// 第一次显示时加载数据
		page = firstPage;
		// The request goes out before initList builds the adapter; results reach the adapter only
		// through messages that handler takes from the queue after this call returns.
		loadVideos(false);
		initList();
		registerUpdateReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.layout_fragment, container, false);
		try {
			IntentFilter homeFilter = new IntentFilter();
			homeFilter.addAction("initfragment");
			refreshReceiver = new HotVideoReceiver(HotVideoFragment.this);
			BroadcastHelper.getInstance().registerReceiver(getActivity(), refreshReceiver,
					homeFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initViews assigns pullRefreshList and downloadDao, which loadVideos and initList use, so it
		// must run before loadFirstPage.
		initViews();
		loadFirstPage();
		return rootView;
	}

	/**
	 * Builds a filter from the action names that are not null, registers the receiver on the given
	 * context and returns it so the caller can unregister it; called here with null and
	 * "updateUI", it matches only "updateUI".
	 */
	public UpdateReceiver createUpdateReceiver(Context context, Handler handler,
			String actionName1, String actionName2) {
		UpdateReceiver receiver = new UpdateReceiver(handler);
		IntentFilter filter = new IntentFilter();
		if (actionName1 != null)
			filter.addAction(actionName1);
		if (actionName2 != null)
			filter.addAction(actionName2);
		context.registerReceiver(receiver, filter);
		return receiver;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 视频列表数据获取
	 * @param more 是否加载更多
	 */
	public void loadVideos(boolean more) {
		apiClient = ApiClient.getInstance();
		// With no network the error is shown and message 1 is posted at once, with arg1 1 for a
		// load-more so the handler puts page back.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			NetworkUtils.showNetworkError(getActivity());
			handler.obtainMessage(1, more ? 1 : 0, 0).sendToTarget();
		} else {
			// 如果不是加载更多，表示刷新或首次加载，需置page为最初请求的page，并重置加载标志为有更多数据可加载
			if (!more) {
				page = firstPage;
				// After the end of the list was reached, a refresh turns hasMore back on and
				// resets the footer so that scrolling can load again.
				if (!hasMore) {
					hasMore = true;
					pullRefreshList.getFooterLoadingLayout().setState(
							LoadingState.RESET);
				}
			}
			// Example: the second load-more, with page at 3, asks for
			// page=3&pageSize=20&order=hot.
			String url = "https://api.videoapp.example/res/videos?tid=1&keyword=&ver=1.8&app=erge&page=" + page
					+ "&pageSize=20&order=" + order;
			try {
				apiClient.get(url, null, new HotVideoResponseHandler(this,more));
			} catch (Exception e) {
				e.printStackTrace();
				// A request that throws before it is sent is reported as message 1, the same as a
				// missing network.
				handler.obtainMessage(1, more ? 1 : 0, 0).sendToTarget();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports page start and end to the analytics agent under the class name, pairing each
		// onResume with the onPause that follows.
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
		// The "updateUI" receiver outlives each view and is unregistered only here.
		getActivity().unregisterReceiver(updateReceiver);
	}
}
