/*
 * Settings screen that shows four on/off preferences, a sleep-timer choice and the app version,
 * all read from the static settings object on ZendevioApplication. onCreate inflates the layout,
 * then finds the views, then attaches one listener object per control (each given this activity),
 * then fills in the stored values. Binding and loading both dereference the found views, so they
 * must follow initViews. The sleep-time row opens a bottom popup that is kept in a field, so
 * onDestroy can dismiss it.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.tools.AppUtils;

/**
 * 设置页面
 * 
 */
public class SettingActivity extends BaseActivity {
	private ImageView backButton;

	private CheckBox switch3gNoticeBox;
	private CheckBox autoUpdateBox;
	private CheckBox eyeshieldNoticeBox;
	private CheckBox downloadWifiBox;
	private LinearLayout sleepTimeLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutUsLayout;
	private TextView aboutUsText;
	TextView sleepTimeText;
	/**
	 * Set at construction, before onCreate, so it refers to this activity for its whole life.
	 */
	private Context context = this;

	/**
	 * Stays null until the first showSleepTimePopup call, which is why onDestroy checks it.
	 */
	PopupWindow sleepTimePopup;

	private ZendevioApplication app;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or every findViewById there returns null.
		setContentView(R.layout.layout_setting_activity);
		app = (ZendevioApplication) getApplication();
		initViews();
		bindListeners();
		// Listeners are already bound at this point, so setChecked on a box whose stored value
		// differs from the layout's state fires that box's toggle listener.
		loadSettings();
	}

	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.ly_back);

		switch3gNoticeBox = (CheckBox) findViewById(R.id.cb_setting_switch_3g_network_nortice);
		autoUpdateBox = (CheckBox) findViewById(R.id.cb_setting_open_auto_update);
		eyeshieldNoticeBox = (CheckBox) findViewById(R.id.cb_setting_halfhour_eyeshield_notice);

		sleepTimeLayout = (LinearLayout) findViewById(R.id.ly_setting_sleep_time);
		sleepTimeText = (TextView) findViewById(R.id.tv_setting_sleep_time);

		feedbackLayout = (LinearLayout) findViewById(R.id.ly_setting_feedback);

		downloadWifiBox = (CheckBox) findViewById(R.id.cb_setting_download_wifi);

		aboutUsLayout = (LinearLayout) findViewById(R.id.ly_setting_about_us);
		aboutUsText = (TextView) findViewById(R.id.tv_setting_about_us);

	}

	protected void bindListeners() {
		backButton.setOnClickListener(new SettingFinishListener(this));
		switch3gNoticeBox.setOnCheckedChangeListener(new Switch3gNoticeToggleListener(this));
		autoUpdateBox.setOnCheckedChangeListener(new AutoUpdateToggleListener(this));
		eyeshieldNoticeBox.setOnCheckedChangeListener(new EyeshieldNoticeToggleListener(this));
		downloadWifiBox.setOnCheckedChangeListener(new DownloadWifiToggleListener(this));
		sleepTimeLayout.setOnClickListener(new SettingItemClickListener(this));
		feedbackLayout.setOnClickListener(new FeedBackOpenListener(this));
		aboutUsLayout.setOnClickListener(new AboutUsOpenListener(this));
	}

	protected void loadSettings() {
		switch3gNoticeBox.setChecked(ZendevioApplication.settings.isSwitch3gNotice());
		autoUpdateBox.setChecked(ZendevioApplication.settings.isAutoUpdate());
		eyeshieldNoticeBox.setChecked(ZendevioApplication.settings.isEyeshieldNotice());
		downloadWifiBox.setChecked(ZendevioApplication.settings.isDownloadWifiOnly());
		// Only the five values 15, 30, 45, 60 and 120 minutes get a label; any other stored value
		// leaves the text as the layout defines it.
		if (ZendevioApplication.settings.getSleepTime() == 15) {
			sleepTimeText.setText(R.string.setting_15min);
		}
		else if (ZendevioApplication.settings.getSleepTime() == 30) {
			sleepTimeText.setText(R.string.setting_30min);
		}
		else if (ZendevioApplication.settings.getSleepTime() == 45) {
			sleepTimeText.setText(R.string.setting_45min);
		}
		else if (ZendevioApplication.settings.getSleepTime() == 60) {
			sleepTimeText.setText(R.string.setting_1hour);
		}
		else if (ZendevioApplication.settings.getSleepTime() == 120) {
			sleepTimeText.setText(R.string.setting_2hour);
		}

		// Prefixes the installed version name with "v", so a version name of "2.0" is shown as
		// "v2.0".
		aboutUsText.setText("v" + AppUtils.getVersionName(context, "com.zendevio.song"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume are paired with page end and pause in onPause, so the analytics
		// agent records time spent on this screen.
		com.umeng.analytics.MobclickAgent.onPageStart("SettingActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SettingActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// The popup's window would outlive the activity, as back finishes it while the popup shows.
		if (sleepTimePopup != null) {
			sleepTimePopup.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Inflates a fresh item layout on each call and gives its five duration items and cancel item
	 * their own listeners, then shows the single popup at the bottom of the window.
	 */
	final void showSleepTimePopup() {
		// Inflated without a parent, so the root's own layout parameters are not applied; the
		// popup's width and height below decide its size.
		RelativeLayout infoLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_pop_select_sleep_time,
				null);
		TextView item15min = (TextView) infoLayout.findViewById(R.id.path_popu_item_15min);
		TextView item30min = (TextView) infoLayout.findViewById(R.id.path_popu_item_30min);
		TextView item45min = (TextView) infoLayout.findViewById(R.id.path_popu_item_45min);
		TextView cancelItem = (TextView) infoLayout.findViewById(R.id.path_popu_item_cancel);
		TextView item1hour = (TextView) infoLayout.findViewById(R.id.path_popu_item_1hour);
		TextView item2hour = (TextView) infoLayout.findViewById(R.id.path_popu_item_2hour);

		item15min.setOnClickListener(new SleepTimer15Listener(this));
		item30min.setOnClickListener(new SleepTimer30Listener(this));
		item45min.setOnClickListener(new SleepTimer45Listener(this));
		item1hour.setOnClickListener(new SleepTimer60Listener(this));
		item2hour.setOnClickListener(new SleepTimer120Listener(this));
		cancelItem.setOnClickListener(new SleepTimerDismissListener(this));

		// The popup is configured only on first use, and its content view is set only here.
		if (sleepTimePopup == null) {
			sleepTimePopup = new PopupWindow(this);
			// A non-null background together with outside-touchable lets a touch outside the popup
			// close it.
			sleepTimePopup.setBackgroundDrawable(new BitmapDrawable());
			sleepTimePopup.setTouchable(true);
			sleepTimePopup.setOutsideTouchable(true);
			sleepTimePopup.setContentView(infoLayout);
			sleepTimePopup.setWidth(LayoutParams.MATCH_PARENT);
			sleepTimePopup.setHeight(LayoutParams.WRAP_CONTENT);
			sleepTimePopup.setAnimationStyle(R.style.popuStyle);

		}

		// sleepTimeLayout only supplies the window to attach to; with gravity BOTTOM and zero
		// offsets, the full-width popup sits at the bottom edge of the window.
		sleepTimePopup.showAtLocation(sleepTimeLayout, Gravity.BOTTOM, 0, 0);
		sleepTimePopup.update();
	}

}
