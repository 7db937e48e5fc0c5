/*
 * Hosts the two-page search area: two tab labels, a sliding cursor image and a ViewPager with two
 * SearchResultView pages (tab types 1 and 2) that share one ApiClient and one search field.
 * Construction inflates the layout, then sets up the tabs, the pager and the cursor in that order.
 * currentPage, updated by SearchPageChangeListener, decides which page receives search and
 * refreshCurrentPage.
 */
package com.zendevio.song.ui.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTabLayout extends FrameLayout {

    ViewPager viewPager;                                  //Viewpager
    private List pages;                                 //装载ViewPage的LIST
    ImageView cursor;                               //游标
    TextView firstTab, secondTab;
    private LayoutInflater inflater;
    /**
     * The cursor animations are built in setupCursor and started by SearchPageChangeListener.
     */
    Animation slideToSecond;
    Animation slideToFirst;
    /**
     * Left margin that centres the cursor under the first tab.
     */
    private int cursorOffset;
    private int screenHalfWidth;
    private int cursorWidth;
    SearchResultView firstPage;
    SearchResultView secondPage;
    private ApiClient apiClient;
    int currentPage = 0;            //当前页面 ,默认是第一个列表页
    EditText searchInput;
    /**
     * Set once the second page has requested its hotwords, so the request is made only on the
     * first visit.
     */
    boolean secondLoaded = false;
    Context context;


    public SearchTabLayout(Context context, ApiClient apiClient, EditText searchInput) {
        super(context);
        this.context = context;
        this.apiClient = apiClient;
        this.searchInput = searchInput;
        View view = inflateView(context);
        attachView(view);
    }

    private void attachView(View contentView) {
        addView(contentView, new FrameLayout.LayoutParams(ViewPager.LayoutParams.FILL_PARENT,
                ViewPager.LayoutParams.FILL_PARENT));
        initViews(contentView);
    }

    private void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pages = new ArrayList();

        // The two pages differ only in tabType, 1 and 2, which selects the download broadcasts
        // each one acts on.
        firstPage = new SearchResultView(context, apiClient, 1, searchInput);
        pages.add(firstPage);

        secondPage = new SearchResultView(context, apiClient, 2, searchInput);
        pages.add(secondPage);

        viewPager.setAdapter(new SearchPagerAdapter(this, pages));
        // setCurrentItem(0) runs before the change listener is attached, so it does not start a
        // cursor animation or a search.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));

    }

    private void initViews(View view) {
        // setupPager attaches a change listener that uses the cursor animations, which are created
        // only in setupCursor. This works because no page selection reaches the listener in
        // between.
        setupTabs(view);
        setupPager();
        setupCursor();
    }

    /**
     * 初始化游标
     */
    private void setupCursor() {
        cursor = (ImageView) findViewById(R.id.cursor);
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cursor);
        // The cursor width is the bitmap's pixel width, capped at half the screen so that it fits
        // one tab.
        cursorWidth = bmp.getWidth();

        screenHalfWidth = w / 2;
        if (cursorWidth > screenHalfWidth) {
            cursor.getLayoutParams().width = screenHalfWidth;
            cursorWidth = screenHalfWidth;
        }
        // Example: on a 1080-pixel screen, half is 540. A 200-pixel cursor then gets offset (540 −
        // 200) / 2 = 170, centred under the first tab.
        cursorOffset = (screenHalfWidth - cursorWidth) / 2;


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        layoutParams.setMargins(cursorOffset, 0, 0, 0); //为游标 赋值左边缘 位置  居中显示

        // Both animations move exactly half the screen between the two tab positions. fillAfter
        // keeps the cursor where the animation ends, because its layout position stays under the
        // first tab.
        slideToFirst = new TranslateAnimation(screenHalfWidth, 0, 0, 0);
        slideToFirst.setFillAfter(true);
        slideToFirst.setDuration(200);


        slideToSecond = new TranslateAnimation(0, screenHalfWidth, 0, 0);
        slideToSecond.setFillAfter(true);
        slideToSecond.setDuration(200);
    }

    /**
     * 初始化TAB
     */
    private void setupTabs(View view) {
        firstTab = (TextView) view.findViewById(R.id.text1);
        secondTab = (TextView) view.findViewById(R.id.text2);
        firstTab.setVisibility(GONE);
        secondTab.setVisibility(GONE);

        // Indexes 0 and 1 are the pager positions of the two pages.
        firstTab.setOnClickListener(new TabItemClickListener(this, 0));
        secondTab.setOnClickListener(new TabItemClickListener(this, 1));

    }

    final void refreshCurrentPage() {
        // Shows the hotword panel of the visible page. Any other currentPage value does nothing.
        if (currentPage == 0) {
            firstPage.showHotwords();
        } else if (currentPage == 1) {
            secondPage.showHotwords();
        }
    }

    protected View inflateView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.layout_viewpager_activity, null);
    }

    /**
     * Only unregisters both pages' receivers; nothing is reloaded here.
     */
    public void reloadAll() {
        firstPage.unregisterUpdateReceiver();
        secondPage.unregisterUpdateReceiver();
    }

    /**
     * 执行搜索
     */
    public void search(String keyword, boolean isLoadMore) {
        // Every search from here uses type 11, the result-list mode in SearchHandler, and only the
        // page at currentPage receives it.
        if (currentPage == 0) {
            firstPage.search(keyword, 11, isLoadMore);
        } else if (currentPage == 1) {
            secondPage.search(keyword, 11, isLoadMore);
        }
    }
}
