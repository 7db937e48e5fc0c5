/*
 * Shows one topic's videos as a pull-to-refresh list that loads 20 items per page. onCreate reads
 * the "id" and "name" extras, finds the views, then calls initData, which requests page 1, builds
 * the adapter, registers an "updateUI" receiver and sets the title. An "initfragment" receiver is
 * then registered through BroadcastHelper. loadPage builds each request URL from subjectId and
 * currentPage. Results go to TopicResponseHandler or, on failure, to uiHandler as message 1, with
 * arg1 1 for a load-more and 0 otherwise. Both receivers are unregistered in onDestroy.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.broadcast.BroadcastHelper;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.pulltorefresh.LoadingState;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class TopicContentActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	private int subjectId = 0;
	private String title;
	PullToRefreshListView listView;
	int startPage = 1;
	boolean hasMore = true;
	ArrayList items = new ArrayList();
	private TopicContentReceiver contentReceiver;
	private DownloadDao dataCache;
	/**
	 * Passed to the adapter as its tab type.
	 */
	int selectShow = 1;
	String sortType = "recommend";
	String emptyMessage;
	String emptyText;
	TextView emptyView;
	private ListView rawListView;

	private ApiClient apiClient;

	DownloadListAdapter adapter;
	/**
	 * The page used in the next request URL; a fresh load resets it to 1.
	 */
	int currentPage = 1;
	boolean loading = false;
	/**
	 * Cleared elsewhere when paging has ended; loadPage sets it back to true on a fresh load.
	 */
	boolean hasMorePages = true;

	private UpdateReceiver updateReceiver;

	/**
	 * Handles load results and failures on the main thread; it is also given to UpdateReceiver.
	 */
	Handler uiHandler = new TopicContentHandler(this);

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ly_back);
		titleText = (TextView) findViewById(R.id.tvTitle);
		listView = (PullToRefreshListView) findViewById(R.id.topicListView);
		ListView raListView = (ListView) listView.getRefreshableView();
		// These divider and selector settings are partly replaced in setupListView, which sets a
		// list_line divider with a height of 1.
		raListView.setDivider(null);
		raListView.setSelector(R.color.transparent);
		listView.setPullLoadEnabled(true);	
		listView.setScrollLoadEnabled(true);
		dataCache = DownloadDao.getInstance(this);
		backButton.setOnClickListener(new TopicContentCloseListener(this));
	}

	private void initData() {
		currentPage = 1;
		// The request starts before the adapter exists. A failure message sent to uiHandler is
		// queued and handled only after onCreate returns, by which point the adapter is set.
		loadPage(false);
		setupListView();
		registerUpdateReceiver();
		titleText.setText(title);

	}

	private void setupListView() {
		rawListView = (ListView) listView.getRefreshableView();
		adapter = new DownloadListAdapter(getResources(), this,
				dataCache, false, false, false, false, rawListView);
		adapter.setData(items);
		adapter.setTabType(selectShow);
		rawListView.setCacheColorHint(Color.TRANSPARENT);

		rawListView.setDivider(getResources().getDrawable(R.drawable.list_line));
		rawListView.setDividerHeight(1);
		rawListView.setAdapter(adapter);
		emptyText = getResources().getString(R.string.emptySearchResults);
		emptyView = (TextView) findViewById(R.id.tvEmptySearchResultsView);
		rawListView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		rawListView.setOnItemClickListener(new TopicVideoClickListener(this));
	}

	private void registerUpdateReceiver() {
		// The null check keeps the receiver from being registered twice if this runs again.
		if (updateReceiver == null) {
			updateReceiver = createAndRegisterReceiver(this, uiHandler, null,
					"updateUI");
		}
	}

	/**
	 * Builds a filter from the non-null actions only; the call above passes null and "updateUI",
	 * so the filter matches "updateUI" alone.
	 */
	@Override
	public UpdateReceiver createAndRegisterReceiver(Context context,
			Handler uiHandler, String firstAction, String secondAction) {
		UpdateReceiver receiver = new UpdateReceiver(uiHandler);
		IntentFilter filter = new IntentFilter();
		if (firstAction != null) {
			filter.addAction(firstAction);
		}
		if (secondAction != null) {
			filter.addAction(secondAction);
		}
		context.registerReceiver(receiver, filter);
		return receiver;
	}

	public void loadPage(boolean loadMore) {
		apiClient = ApiClient.getInstance();

		// Without a network, an error is shown and the refresh ends as a failure (message 1), which
		// puts a load-more's page back.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			uiHandler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
			return;
		} else {

			// A fresh load restarts at page 1 and resets the footer only when an empty page had
			// ended paging.
			if (!loadMore) {
				currentPage = 1;
				if (!hasMorePages) {
					hasMorePages = true;
					listView.getFooterLoadingLayout().setState(LoadingState.RESET);
				}
			}

			// For example, subjectId 7 and currentPage 3 give "...&subject_id=7&page=3", with 20
			// items per page.
			String url = "https://api.kidsvideo.example/res/video-subjects/view?pageSize=20&ver=1.8&https=1&app=erge&subject_id="
					+ subjectId + "&page=" + currentPage;
			try {
				apiClient.get(url, null, new TopicResponseHandler(this,
						loadMore));
			} catch (Exception e) {
				e.printStackTrace();
				// A thrown request ends in the same failure message as having no network.
				uiHandler.obtainMessage(1, loadMore ? 1 : 0, 0).sendToTarget();
			}

		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_topic_content_activity);
		// Defaults to 0 when the "id" extra is missing.
		subjectId = getIntent().getIntExtra("id", 0);
		title = getIntent().getStringExtra("name");

		initViews();
		initData();
		// A failed registration is only printed; the screen still works without the "initfragment"
		// receiver.
		try {
			IntentFilter intent = new IntentFilter();
			intent.addAction("initfragment");
			contentReceiver = new TopicContentReceiver(this);
			BroadcastHelper.getInstance().registerReceiver(this,
					contentReceiver, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("TopicContentActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("TopicContentActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here, matching the registrations made in onCreate and
		// initData.
		unregisterReceiver(contentReceiver);
		unregisterReceiver(updateReceiver);
	}

}
