/*
 * Download manager screen with two swipeable DownloadFragment pages and tab labels with an
 * animated cursor beneath them. It also has a storage usage bar and edit, select-all and delete
 * controls. onCreate looks up the fixed views, then loadMemoryInfo fills the storage bar and also
 * builds the tabs, cursor and ViewPager. Only after that does setListeners attach handlers,
 * including selection listeners on both fragments. Each listener object is built with this
 * activity and can reach its package-private state, such as editMode, allSelected, currentPage and
 * the two slide animations.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.tools.SystemInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

public class DownloadManagerActivity extends FragmentActivity {
    private ImageView backButton;
    private ProgressBar memoryProgress;
    private TextView usedMemoryText;
    private TextView availMemoryText;
    RelativeLayout bottomBar;
    private TextView deleteButton;
    private TextView selectAllButton;
    TextView editButton;
    ViewPager viewPager;
    ImageView cursor;
    int currentPage;
    Animation slideToFirst;
    Animation slideToSecond;
    TextView videoTab;
    TextView audioTab;
    DownloadFragment videoListFragment;
    DownloadFragment audioListFragment;
    private ArrayList pages;
    private Context context = this;
    boolean editMode = false;
    boolean allSelected = false;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ly_back);
        memoryProgress = (ProgressBar) findViewById(R.id.progressMemory);
        usedMemoryText = (TextView) findViewById(R.id.usedMemory);
        availMemoryText = (TextView) findViewById(R.id.availMemory);
        editButton = (TextView) findViewById(R.id.btnEdit);
        bottomBar = (RelativeLayout) findViewById(R.id.id_delete_bottom);
        deleteButton = (TextView) findViewById(R.id.id_delete_tv);
        selectAllButton = (TextView) findViewById(R.id.id_selectAll);
    }

    private void setListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        editButton.setOnClickListener(new EditToggleListener(this));
        selectAllButton.setOnClickListener(new SelectAllListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        videoListFragment.setSelectionListener(new VideoSelectionListener(this));
        audioListFragment.setSelectionListener(new AudioSelectionListener(this));
    }

    private void loadMemoryInfo() {
        Map map = SystemInfoUtils.getStorageInfo();
        // 未挂载外部存储时返回空表
        if (map != null && !map.isEmpty()) {
            long totalSize = (Long) map.get("totleSize");
            long availSize = (Long) map.get("availSize");
            long usedSize = (Long) map.get("usedSize");
            // Uses float because long division would give 0 for any partial use, e.g. 3 GB used of
            // 4 GB gives 75. A zero total gives NaN, which the int cast turns into 0.
            int percent = (int) ((float) usedSize / (float) totalSize * 100);
            memoryProgress.setProgress(percent);
            usedMemoryText.setText("已用 " + Formatter.formatFileSize(context, usedSize));
            availMemoryText.setText("可用 " + Formatter.formatFileSize(context, availSize));
        } else {
            // Without mounted storage both labels show zero bytes and the progress bar is left
            // untouched.
            usedMemoryText.setText("已用 " + Formatter.formatFileSize(context, 0l));
            availMemoryText.setText("可用 " + Formatter.formatFileSize(context, 0l));
        }
        // Tabs, cursor and pager are built here rather than in initViews, so they exist only after
        // this call. setListeners depends on the fragments created here.
        initTabs();
        initCursor();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Page 0 holds the fragment built with 1 and page 1 the one built with 2. TabClickListener
        // indices 0 and 1 rely on this order.
        videoListFragment = new DownloadFragment(context, 1);
        audioListFragment = new DownloadFragment(context, 2);
        pages = new ArrayList();
        pages.add(videoListFragment);
        pages.add(audioListFragment);
        viewPager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager(), pages));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initTabs() {
        videoTab = (TextView) findViewById(R.id.id_video_tv);
        audioTab = (TextView) findViewById(R.id.id_audio_tv);
        videoTab.setOnClickListener(new TabClickListener(this, 0));
        audioTab.setOnClickListener(new TabClickListener(this, 1));
    }

    private void initCursor() {
        int cursorWidth;
        // Each tab is half of BaseActivity.screenWidth, e.g. 720 px gives 360 px tabs, and a 120
        // px cursor then gets a 120 px left margin.
        int tabWidth = BaseActivity.screenWidth / 2;
        cursor = (ImageView) findViewById(R.id.cursor);
        Bitmap bmpCursor = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_cursor);
        cursorWidth = bmpCursor.getWidth();
        // 游标在每个标签内居中
        int margin = (tabWidth - cursorWidth) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        layoutParams.setMargins(margin, 0, 0, 0);
        // Each animation moves the cursor by exactly one tab width between the two positions over
        // 200 ms, and setFillAfter keeps it where it lands.
        slideToFirst = new TranslateAnimation(tabWidth, 0, 0, 0);
        slideToFirst.setFillAfter(true);
        slideToFirst.setDuration(200);
        slideToSecond = new TranslateAnimation(0, tabWidth, 0, 0);
        slideToSecond.setFillAfter(true);
        slideToSecond.setDuration(200);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download_manager_activity);
        currentPage = 1;
        initViews();
        // Must run before setListeners, which calls setSelectionListener on fragments created
        // inside loadMemoryInfo. Swapping the two throws a NullPointerException.
        loadMemoryInfo();
        setListeners();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // The page name must match the onPageStart call in onResume.
        MobclickAgent.onPageEnd("DownloadManagerActivity");
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DownloadManagerActivity");
        MobclickAgent.onResume(this);
    }
}
