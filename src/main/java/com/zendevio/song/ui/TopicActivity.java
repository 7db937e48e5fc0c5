package com.zendevio.song.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.zendevio.song.ApiClient;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.cyclevciewpager.ui.CycleViewPager;
import com.zendevio.song.cyclevciewpager.ui.OnItemClickListener;
import com.zendevio.song.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑活动
 * 
 * 
 */
public class TopicActivity extends BaseActivity {
	private ImageView backButton;

	private int selectedTab;

	GridView gridView;
	LinearLayout containerLayout;
	TopicListAdapter refreshTask;
	Context context = this;
	private String currentUrl;
	List bannerList = new ArrayList();
	ArrayList topicList = new ArrayList();
	ArrayList subjectList = new ArrayList();
	CycleViewPager bannerPager;
	boolean firstLoad = true;
	private ApiClient apiClient;
	Handler uiHandler = new TopicHandler(this);
	/**
	 * 轮播图点击监听
	 */
	OnItemClickListener bannerListener = new TopicBannerClickListener(this);

	String topicTitle;

	/**
	 * startActivity throws when no app handles VIEW for the URI. Here that is caught and logged
	 * rather than crashing the activity.
	 */
	private void openUrlSafely(String url) {
		try {
			openUrl(url);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openUrl(String url) {
		Intent i = new Intent("android.intent.action.VIEW");
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Both loaders overwrite currentUrl, so after a full load it holds the subjects URL. A banner
	 * failure is dropped silently.
	 */
	private void loadBanners() {
		try {
			currentUrl = "https://api.kidsvideo.example/v1/app-banners?&app=erge&ver=1.8&https=1&app=erge";
			apiClient.get(currentUrl, null, new BannerResponseHandler(this));
		}
		catch (Exception e) {
		}
	}

	private void loadSubjects() {
		try {
			currentUrl = "https://api.kidsvideo.example/res/video-subjects?tid=1&ver=1.8&https=1&app=erge";
			apiClient.get(currentUrl, null, new TopicListResponseHandler(this));
		}
		catch (Exception e) {
			// Unlike a banner failure, a subject failure sends message 1 to uiHandler.
			uiHandler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}

	private void initImageLoader() {
		d_2 imageOptions = new f_2()
				.a(R.drawable.icon_stub).b(R.drawable.icon_empty)
				.c(R.drawable.icon_error).a(false).b(true).a();

		// LIFO serves the most recently queued image requests first.
		com.b.a.b.h config = new com.b.a.b.j(getApplicationContext())
				.a(imageOptions)
				.b(3).a().a(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.l.LIFO).b();
		// initialize image loader
		com.b.a.b.g.a().a(config);
	}

	/**
	 * The platform getFragmentManager needs API 11, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.ly_back);
		gridView = (GridView) findViewById(R.id.topicGistView);
		bannerPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
	}

	protected void bindListeners() {
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * apiClient is assigned only here, so loadBanners and loadSubjects must not run on any path
	 * that skips this network check.
	 */
	protected void loadDataIfNetworkAvailable() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			apiClient = ApiClient.getInstance();
			loadBanners();
			loadSubjects();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.layout_topic_activity);
		// selectedTab defaults to 0 when the "selectShow" extra is absent.
		topicTitle = getIntent().getStringExtra("name");
		selectedTab = getIntent().getIntExtra("selectShow", 0);

		initImageLoader();
		initViews();
		loadDataIfNetworkAvailable();
		bindListeners();
	}

	/**
	 * context is nulled here, so anything that reads it after destruction sees null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		context = null;
		topicList.clear();
		if (refreshTask != null) {
			refreshTask.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b.a("TopicActivity");
		com.umeng.a.b.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b.b("TopicActivity");
		com.umeng.a.b.a(this);
	}

}
