/*
 * Topic (album) screen with a banner carousel fragment above a grid of topics. onCreate reads the
 * "name" and "selectShow" extras, configures the global image loader, and finds the views. If the
 * network is available, it then starts two requests, banners first and subjects second, whose
 * handlers receive this activity and report through its lists and uiHandler. Offline, nothing is
 * requested. onDestroy clears the topic list and releases the adapter.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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

	/**
	 * Taken from the "selectShow" extra, or 0 when the extra is missing.
	 */
	private int selectedTab;

	GridView gridView;
	LinearLayout containerLayout;
	TopicListAdapter topicAdapter;
	Context context = this;
	private String currentUrl;
	List bannerList = new ArrayList();
	ArrayList topicList = new ArrayList();
	ArrayList subjectList = new ArrayList();
	CycleViewPager bannerPager;
	boolean firstLoad = true;
	/**
	 * Assigned only in loadDataIfNetworkAvailable, so both loaders must run after that assignment.
	 */
	private ApiClient apiClient;
	Handler uiHandler = new TopicHandler(this);
	/**
	 * 轮播图点击监听
	 */
	OnItemClickListener bannerListener = new TopicBannerClickListener(this);

	String topicTitle;

	/**
	 * Wraps openUrl so that a failure, such as no activity able to view the URI
	 * (ActivityNotFoundException), is printed instead of crashing the screen.
	 */
	void openUrlSafely(String url) {
		try {
			openUrl(url);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	private void loadBanners() {
		try {
			// currentUrl is overwritten by each loader; after both run, it holds the subjects URL.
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
			// Message 1 lets TopicHandler react to the failed request on the main thread.
			uiHandler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}

	/**
	 * Configures the process-wide image loader with stub, empty and error placeholders and
	 * disk-only caching. Disk cache files are named by an MD5 hash, and the task queue is LIFO, so
	 * the most recently requested images load first.
	 */
	private void initImageLoader() {
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_stub).showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(false).cacheOnDisk(true).build();

		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(imageOptions)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
		// initialize image loader
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	/**
	 * Uses the platform FragmentManager rather than the support one, which needs a newer API
	 * level; that is what the lint suppression covers.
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
		topicTitle = getIntent().getStringExtra("name");
		selectedTab = getIntent().getIntExtra("selectShow", 0);

		initImageLoader();
		initViews();
		// Data loading starts before the back listener is bound; both happen within onCreate,
		// before the user can tap anything.
		loadDataIfNetworkAvailable();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After destroy, context is null, so late callbacks that read it get null.
		context = null;
		topicList.clear();
		if (topicAdapter != null) {
			topicAdapter.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("TopicActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("TopicActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
