/*
 * Main songs screen: three tabs (recommended, popular, latest) over a pager of three fragments,
 * with an underline sized to a third of the screen width and top buttons that open settings, more,
 * search, topics and downloads. onCreate must call initViews before setupViewPager and
 * setupTabLine, since both use views found there. A tap on a tab selects the matching pager page,
 * and page changes are passed to TabPageChangeListener. When the network is up and auto-update is
 * on, onCreate also starts an update check. A second back press within two seconds ends the
 * process.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.update.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 儿童首页
 * 
 */
public class SongMainActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private FragmentListPagerAdapter pagerAdapter;
	TextView recommendTab;
	TextView popularTab;
	TextView latestTab;
	ImageView tabLine;
	private VideoListFragment recommendFragment;
	private HotVideoFragment popularFragment;
	private NewVideoFragment latestFragment;
	int tabOffset;
	/**
	 * Set in setupTabLine from the display's pixel width.
	 */
	int screenWidth;
	ImageView settingButton;
	ImageView searchButton;
	ImageView moreButton;
	RelativeLayout subjectLayout;
	RelativeLayout downloadLayout;
	private DisplayImageOptions imageOptions;
	Context context = this;
	public Map itemsByType = new HashMap();
	ArrayList bannerList = new ArrayList();
	public Map songsByType = new HashMap();
	public Map loadingStates = new HashMap();
	/**
	 * The order in which fragments are added is the page order: 0 is recommended, 1 is popular and
	 * 2 is latest, and onClick relies on it.
	 */
	private List fragments = new ArrayList();

	private void setupViewPager() {
		recommendFragment = new VideoListFragment();
		popularFragment = new HotVideoFragment();
		latestFragment = new NewVideoFragment();
		fragments.add(recommendFragment);
		fragments.add(popularFragment);
		fragments.add(latestFragment);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// With a limit of 3 and only three pages, every fragment stays alive while swiping, so
		// none is torn down and rebuilt.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Makes the underline one third of the screen width, for example 360 px on a 1080 px wide
	 * display. The cast assumes tabLine's parent is a LinearLayout.
	 */
	private void setupTabLine() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tabLine
				.getLayoutParams();
		lp.width = screenWidth / 3;
		tabLine.setLayoutParams(lp);
	}

	/**
	 * Gives all three tabs the same opaque light gray (alpha ff, RGB b5b5b5).
	 */
	final void resetTabColors() {
		recommendTab.setTextColor(0xffb5b5b5);
		popularTab.setTextColor(0xffb5b5b5);
		latestTab.setTextColor(0xffb5b5b5);
	}

	protected void initViews() {
		recommendTab = (TextView) findViewById(R.id.txt_recomment);
		popularTab = (TextView) findViewById(R.id.txt_popular);
		latestTab = (TextView) findViewById(R.id.txt_lasted);
		tabLine = (ImageView) findViewById(R.id.img_tab_line);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		recommendTab.setOnClickListener(this);
		popularTab.setOnClickListener(this);
		latestTab.setOnClickListener(this);
		subjectLayout = (RelativeLayout) findViewById(R.id.ll_subject);
		subjectLayout.setOnClickListener(new TopicEntryClickListener(this));
		downloadLayout = (RelativeLayout) findViewById(R.id.ll_download);
		downloadLayout.setOnClickListener(new SongMainDownloadClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Maps each tab's id to its page index; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.txt_recomment:
			viewPager.setCurrentItem(0);
			break;

		case R.id.txt_popular:
			viewPager.setCurrentItem(1);
			break;

		case R.id.txt_lasted:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The same double-press rule as the crafts home screen: within 2000 ms of the previous
			// toast the process exits, otherwise the time is recorded and the hint is shown.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次,退出儿歌大全", Toast.LENGTH_LONG).show();
			} else {
				System.exit(0);
			}
		} else {
			// Only the back key is consumed here; other keys keep their default handling.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_main);
		initViews();
		setupViewPager();
		setupTabLine();
		settingButton = (ImageView) findViewById(R.id.shougong_setting);
		settingButton.setOnClickListener(new SettingClickListener(this));
		moreButton = (ImageView) findViewById(R.id.shougong_more);
		moreButton.setOnClickListener(new WebViewClickListener(this));
		searchButton = (ImageView) findViewById(R.id.shougong_search);
		searchButton.setOnClickListener(new SongMainSearchClickListener(this));

		// Disk-only caching, RGB_565 decoding and power-of-two sampling keep image memory low.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		// The update check is skipped without notice when no network is available or automatic
		// updates are off in the settings.
		if (NetworkUtils.isNetworkAvailable(this) && ZendevioApplication.settings.isAutoUpdate()) {
			new UpdateChecker(this, true).checkUpdate();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause match the page start and resume in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd("SongMainActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("SongMainActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	long lastBackPressTime = 0;
}
