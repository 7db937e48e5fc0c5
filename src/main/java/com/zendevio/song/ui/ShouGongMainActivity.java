/*
 * Home screen for the crafts section: a list whose header holds a banner pager and a row of page
 * dots, with top buttons that open the settings, more, search, topic and download screens.
 * onCreate builds the header first, then requests the video type list. The results go to
 * CategoryResponseHandler, which is given this activity. loadVideos requests the videos of one
 * type for CategoryVideosResponseHandler and records in loadingStates whether it was a refresh.
 * The public maps and uiHandler are the state those helper objects can reach through the activity.
 * Pressing back twice within two seconds ends the process.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendevio.song.ApiClient;
import com.zendevio.song.R;
import com.zendevio.song.model.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 手工首页
 * 
 */
public class ShouGongMainActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {
	Context context = this;
	private View headerView;
	private ListView listView;
	private ViewPager bannerPager;
	ViewGroup dotsContainer;
	DisplayImageOptions imageOptions;
	TextView[] dots;
	int pageCount = 0;
	int lastVideoCount = 0;
	/**
	 * Untyped map; the shown code only declares it.
	 */
	public Map itemsByType = new HashMap();
	ArrayList<ItemInfo> bannerList = new ArrayList<ItemInfo>();
	ArrayList videoList = new ArrayList();
	public Map songsByType = new HashMap();
	/**
	 * Keyed by type id as a string; loadVideos stores "1" for a refresh and "0" otherwise, for
	 * example loadVideos(12, true) maps "12" to "1".
	 */
	public Map loadingStates = new HashMap();
	/**
	 * Created with this activity, so messages sent to it are handled on the main thread with
	 * access to this screen.
	 */
	public Handler uiHandler = new MainPageHandler(this);

	ImageView settingButton;

	ImageView searchButton;

	ImageView downloadButton;

	ImageView subButton;

	ImageView moreButton;

	/**
	 * Asks for the first page of up to 200 videos of one type with an empty keyword. The loading
	 * state is recorded before the request, so it stays in the map even if the request throws.
	 */
	void loadVideos(final int typeId, final boolean refresh) {
		String url = "https://api.kidsvideo.example/res/videos?tid=" + typeId + "&pageSize=200&page=1&keyword=";
		Log.e("items url", url);
		if (refresh)
			loadingStates.put(String.valueOf(typeId), "1");
		else
			loadingStates.put(String.valueOf(typeId), "0");

		try {
			// A thrown exception is only printed; no result or failure state reaches the response
			// handler.
			ApiClient.getInstance().get(url, null, new CategoryVideosResponseHandler(this, typeId));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadVideoTypes() {
		try {
			// Requests the child types of parent id 10, which is the entry point of all loading on
			// this screen.
			ApiClient.getInstance().get("http://api.kidsvideo.example/res/video-types/children?parent_id=10", null,
					new CategoryResponseHandler(this));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initHeader() {
		listView = (ListView) findViewById(R.id.shougong_listview);
		headerView = View.inflate(this, R.layout.layout_shougong_listview_header, null);
		// The header is added before any adapter is set, which older ListView versions require.
		listView.addHeaderView(headerView);
		bannerPager = (ViewPager) headerView.findViewById(R.id.viewPage_shougong);

		bannerPager.setFocusable(true);
		bannerPager.setCurrentItem(0);
		MainPageChangeListener pageChangeListener = new MainPageChangeListener(this);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		dotsContainer = (ViewGroup) findViewById(R.id.viewGroupDots);
		subButton = (ImageView) findViewById(R.id.shougong_sub);
		subButton.setOnClickListener(new TopicOpenListener(this));
		downloadButton = (ImageView) findViewById(R.id.shougong_download);
		downloadButton.setOnClickListener(new DownloadManagerOpenListener(this));
	}

	protected void setupBannerAdapter() {
		ShouGongPagerAdapter adapter = new ShouGongPagerAdapter(this, getSupportFragmentManager());
		bannerPager.setAdapter(adapter);
	}

	protected void setupListAdapter() {
		SongListAdapter adapter = new SongListAdapter(this, this);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press records the time and shows a hint. For example, a press at time t
			// shows the toast, a second press at t+1500 ms exits, and a second press at t+2500 ms
			// only shows the toast again. The first press ever always toasts, because
			// lastBackPressTime starts at 0.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次,退出儿童手工", Toast.LENGTH_LONG).show();
			}
			else {
				// Ends the whole process at once rather than finishing the activity.
				System.exit(0);
			}
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shougong_main);
		initHeader();
		loadVideoTypes();

		settingButton = (ImageView) findViewById(R.id.shougong_setting);
		settingButton.setOnClickListener(new SettingOpenListener(this));
		moreButton = (ImageView) findViewById(R.id.shougong_more);
		moreButton.setOnClickListener(new WebViewOpenListener(this));
		searchButton = (ImageView) findViewById(R.id.shougong_search);
		searchButton.setOnClickListener(new SearchOpenListener(this));

		// Images are cached on disk only, decoded as RGB_565 (2 bytes per pixel instead of 4) and
		// down-sampled by a power of two to save memory.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/** 退出 */
	long lastBackPressTime = 0;

	@Override
	public void onClick(View v) {

	}

}
