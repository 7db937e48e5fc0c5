/*
 * UI tests of SongMainActivity's three tabbed song lists running against the test server. They
 * cover tab taps and swipes, pull-down reload and pull-up paging, failed loads, row taps, download
 * progress in rows, the top buttons, the back key, and receiver registration across recreation.
 * Server data arrives on other threads, so nearly every check goes through TestApp.await. The
 * helpers at the bottom send touch sequences (drag, pullDown, pullUp), draw the window (frame) so
 * that scrolls and image loads move on, and read counts and header or footer text through the list
 * views. Tests that add videos or repoint the server property undo it through removeAddedVideos
 * and TestApp.server().
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.download.DownloadService;
import com.zendevio.song.download.DownloadStates;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.stub.ContentServer;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Test
    public void tabsSwitchPagesMoveTheUnderlineAndKeepAllLists() throws Exception {
        SongMainActivity home = TestApp.startHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        home.findViewById(R.id.txt_popular).performClick();
        // frame draws on every pass so the pager's scroll keeps moving. The underline sits one
        // third of the screen across when the second tab is shown.
        TestApp.await(() -> frame(home) && margin(home) == home.screenWidth / 3);
        assertEquals(1, pager.getCurrentItem());
        // The selected tab takes the blue colour and the others take the grey one.
        assertEquals(0xff4898eb, home.popularTab.getCurrentTextColor());
        assertEquals(0xffb5b5b5, home.recommendTab.getCurrentTextColor());
        // A horizontal drag from 80% to 10% of the width moves the finger left, toward the next
        // page.
        drag(pager, true, 0.8f, 0.1f);
        // The pager has settled once its scroll reaches two page widths, the third page.
        TestApp.await(() -> frame(home) && pager.getScrollX() == 2 * pager.getWidth());
        // The drag sum stops short of the last tab by under one step of the slide (211 of 213 px).
        assertEquals(2 * home.screenWidth / 3, margin(home), 3);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0xff4898eb, home.latestTab.getCurrentTextColor());
        assertEquals(0xffb5b5b5, home.popularTab.getCurrentTextColor());
        // Every page's list must still be attached after two page changes, and each must still
        // hold its first 20 rows.
        for (PullToRefreshListView list : lists(home)) {
            assertTrue(list.isAttachedToWindow());
            TestApp.await(() -> rows(list) == 20);
        }
    }

    @Test
    public void listsLoadRowsReloadAppendAndEndPaging() throws Exception {
        SongMainActivity home = TestApp.startHome();
        // The expected first titles, in tab order.
        String[] firstTitles = {"小星星", "春天在哪里", "采蘑菇的小姑娘"};
        List<PullToRefreshListView> lists = lists(home);
        for (int i = 0; i < 3; i++) {
            PullToRefreshListView list = lists.get(i);
            ListView rows = list.getRefreshableView();
            // The wait also covers the first row's icon, which loads after the rows appear.
            TestApp.await(() -> rows(list) == 20 && frame(home) && rows.getChildCount() > 0
                    && ((ImageView) rows.getChildAt(0).findViewById(R.id.fItemIcon)).getDrawable() != null);
            View row = rows.getChildAt(0);
            SongDetail item = (SongDetail) rows.getItemAtPosition(0);
            assertEquals(firstTitles[i], text(row, R.id.fItemTitle));
            // The play count shows the item's duration value and the praise count its bitrate
            // value.
            assertEquals(String.valueOf(item.getDuration()), text(row, R.id.fItemPlayNumber));
            assertEquals(String.valueOf(item.getBitrate()), text(row, R.id.fItemPraiseNumber));
            assertEquals(View.VISIBLE, row.findViewById(R.id.fItemDownloadBtn).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.fItemDownloadFinishBtn).getVisibility());

            // The first pull-up loads one more row (21); the second finds no more and changes only
            // the footer text.
            pullUp(list);
            TestApp.await(() -> rows(list) == 21);
            pullUp(list);
            TestApp.await(() -> "没有更多数据了".equals(state(list.getFooterLoadingLayout())));
            assertEquals(21, rows(list));
            // A pull-down reloads the first page, going back to 20 rows and resetting the footer
            // to its pull-up text.
            pullDown(list);
            TestApp.await(() -> rows(list) == 20 && "上拉加载更多".equals(state(list.getFooterLoadingLayout())));
            // Child 0 is the refresh header, which must be collapsed to zero height once the
            // reload ends.
            assertEquals(0, list.getChildAt(0).getLayoutParams().height);
        }
    }

    @Test
    public void failedRefreshStopsTheIndicatorShowsTheNoticeAndALaterOneWorks() throws Exception {
        SongMainActivity home = TestApp.startHome();
        for (PullToRefreshListView list : lists(home)) {
            TestApp.await(() -> rows(list) == 20);
            pullUp(list);
            TestApp.await(() -> rows(list) == 21);
            // Points the app at an address it cannot load from, so the coming refresh fails.
            System.setProperty("zendevio.server", "http://127.0.0.1:1");
            pullDown(list);
            // The header shows its loading text at once, before the request fails.
            assertEquals("正在加载...", state(list.getChildAt(0)));
            TestApp.await(() -> "下拉刷新".equals(state(list.getChildAt(0))));
            // A failed refresh keeps the rows that were already loaded.
            assertEquals(21, rows(list));
            TestApp.network(-1);
            ShadowToast.reset();
            pullDown(list);
            // With no network, the toast appears during pullDown itself, without waiting for any
            // request.
            assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
            TestApp.await(() -> "下拉刷新".equals(state(list.getChildAt(0))));
            TestApp.network(ConnectivityManager.TYPE_MOBILE);
            // Restores the server address, so the next refresh can succeed.
            TestApp.server();
            pullDown(list);
            TestApp.await(() -> rows(list) == 20);
        }
    }

    @Test
    public void aLoadMoreThatFailedIsAskedForAgainByTheNextPullUp() throws Exception {
        TestApp.addVideos(25, 700, 1, 0, "more ");   // 46 videos in all
        SongMainActivity home = TestApp.startHome();
        PullToRefreshListView list = lists(home).get(0);
        TestApp.await(() -> rows(list) == 20);
        // Without a network, this load-more fails.
        TestApp.network(-1);
        pullUp(list);
        // After the failure, the footer goes back to its pull-up text.
        TestApp.await(() -> "上拉加载更多".equals(state(list.getFooterLoadingLayout())));
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        pullUp(list);
        // 40 rows are two full pages, so the failed page was requested again, not skipped.
        TestApp.await(() -> rows(list) == 40);
    }

    /**
     * Takes off the videos addVideos appended, even when the test failed, so later tests see the
     * original catalogue.
     */
    @After
    public void removeAddedVideos() throws Exception {
        TestApp.removeVideos();
    }

    @Test
    public void tappingARowOpensThePlayerOnThatList() throws Exception {
        SongMainActivity home = TestApp.startHome();
        for (PullToRefreshListView list : lists(home)) {
            ListView rows = list.getRefreshableView();
            // More than two row views must exist before position 2 can be tapped.
            TestApp.await(() -> rows(list) == 20 && frame(home) && rows.getChildCount() > 2);
            rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
            // The player gets the whole list of 20 and the tapped index, not only the tapped song.
            ArrayList<?> playList = (ArrayList<?>) intent.getSerializableExtra("playList");
            assertEquals(20, playList.size());
            assertEquals(2, intent.getIntExtra("currentIndex", -1));
            SongDetail item = (SongDetail) rows.getItemAtPosition(2);
            assertEquals(item.getTitle(), ((SongDetail) playList.get(2)).getTitle());
            // The id is passed as a string extra.
            assertEquals(String.valueOf(item.getId()), intent.getStringExtra("video_id"));
        }
    }

    @Test
    public void downloadProgressAndEndShowInTheRows() throws Exception {
        SongMainActivity home = TestApp.startHome();
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        PullToRefreshListView list = lists(home).get(0);
        ListView rows = list.getRefreshableView();
        TestApp.await(() -> rows(list) == 20 && frame(home) && rows.getChildCount() > 1);

        // A download under way, as DownloadService's thread reports it: a quarter of 8000 bytes in.
        SongInfo record = new SongInfo();
        // The row at position 1 is given a stored download record.
        record.setDetail((SongDetail) rows.getItemAtPosition(1));
        record.setCount(8000);
        record.setRating(2);
        DownloadDao store = DownloadDao.getInstance(home);
        store.insert(record);
        int vid = record.getDetail().getId();
        // 2000 of the record's 8000 bytes gives the 0.25 the row's progress must reach.
        DownloadStates.progressMap.put(vid, 2000);
        // The same broadcast the service sends for progress, aimed at list position 1.
        home.sendBroadcast(new Intent("updateUI").putExtra("position", 1).putExtra("vid", vid).putExtra("mCurrTab", new int[] {3, 2}));
        home.sendBroadcast(new Intent("initfragment"));
        // The downloading button's progress field must reach exactly 2000 / 8000 = 0.25.
        TestApp.await(() -> frame(home) && progress(rows.getChildAt(1)) == 0.25f);
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.fItemDownloadPauseBtn).getVisibility());
        // The row's handling of the broadcast saved the 2000 bytes, which the stored row reports
        // through getId.
        assertEquals(2000, store.getByVid(vid).getId());

        // A whole download: the row's button starts DownloadService, which fetches the file.
        rows.getChildAt(0).findViewById(R.id.fItemDownloadBtn).performClick();
        Intent start = shadowOf(home.getApplication()).getNextStartedService();
        // Builds a fresh service just for this one command.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        TestApp.await(() -> frame(home) && rows.getChildAt(0).findViewById(R.id.fItemDownloadFinishBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.fItemDownloadPauseBtn).getVisibility());
        // Finishing a download updates the row in place, without reloading or adding rows.
        assertEquals(20, rows(list));
    }

    static float progress(View row) {
        // Reads the button's private "progress" field by reflection, as the fraction it draws.
        return ReflectionHelpers.getField(row.findViewById(R.id.fItemDownloadingBtn), "progress");
    }

    @Test
    public void topButtonsOpenTheirScreensAndBackAsksAgain() throws Exception {
        SongMainActivity home = TestApp.startHome();
        // Parallel arrays: the button at index i must open the screen at the same index.
        int[] buttons = {R.id.ll_subject, R.id.ll_download, R.id.shougong_setting, R.id.shougong_search, R.id.shougong_more};
        Class<?>[] screens = {TopicActivity.class, DownloadManagerActivity.class, SettingActivity.class, SearchActivity.class, WebViewActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        long before = System.currentTimeMillis();
        back(home);
        assertEquals("再按一次,退出儿歌大全", ShadowToast.getTextOfLatestToast());
        // The first press records its time and keeps the screen open.
        assertTrue(home.lastBackPressTime >= before);
        assertFalse(home.isFinishing());
        // A press more than 2 s after the last one asks again instead of leaving.
        home.lastBackPressTime -= 2001;
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次,退出儿歌大全", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    static void back(Activity activity) {
        // Both the down and up events are sent, as a physical press would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The three lists in their tab order. */
    static List<PullToRefreshListView> lists(SongMainActivity home) {
        List<PullToRefreshListView> lists = new ArrayList<>();
        // Relies on the fragment manager listing the pages in tab order; each page's view holds an
        // lv_song list.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            lists.add((PullToRefreshListView) page.getView().findViewById(R.id.lv_song));
        }
        return lists;
    }

    static int rows(PullToRefreshListView list) {
        // Counts only the wrapped adapter's rows, leaving out the header and footer views the
        // ListView adds.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of a list's header or footer. */
    static String state(View loading) {
        // Relies on the loading layout's child 1 being a group whose child 0 is the TextView
        // holding the state text.
        return ((TextView) ((ViewGroup) ((ViewGroup) loading).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    static int margin(SongMainActivity home) {
        // The underline's left margin is its position under the tabs.
        return ((LinearLayout.LayoutParams) home.tabLine.getLayoutParams()).leftMargin;
    }

    /** Draws the window once, as the screen does each frame; a scrolling pager moves on in it. */
    static boolean frame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Draws into a bitmap the size of the decor view; nothing is shown on screen.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can be joined with && inside an await condition and run on every
        // pass.
        return true;
    }

    static void pullDown(PullToRefreshListView list) throws Exception {
        // Jumps to the top and waits for it, because a pull-down only refreshes when the first row
        // is visible.
        list.getRefreshableView().setSelection(0);
        TestApp.await(() -> list.getRefreshableView().getFirstVisiblePosition() == 0);
        drag(list, false, 0.1f, 0.9f);
    }

    static void pullUp(PullToRefreshListView list) throws Exception {
        ListView rows = list.getRefreshableView();
        // Selecting the second-to-last row scrolls to the end, and the wait confirms the last row
        // is visible before dragging up.
        rows.setSelection(rows.getCount() - 2);
        TestApp.await(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        drag(list, false, 0.8f, 0.5f);
    }

    /** A finger moved across the view, along x or y, between two fractions of its size. */
    static void drag(View v, boolean horizontal, float from, float to) {
        // Events are timed 20 ms apart from the current uptime, and the other axis stays at the
        // view's middle.
        long t = SystemClock.uptimeMillis();
        float size = horizontal ? v.getWidth() : v.getHeight();
        float other = (horizontal ? v.getHeight() : v.getWidth()) / 2f;
        for (int i = 0; i <= 11; i++) {
            // Steps are capped at 10, so the ACTION_UP at i = 11 lands where the last move ended.
            // For a 1000 px view dragged from 0.1 to 0.9, y runs 100, 180, …, 900, and the UP is
            // at 900.
            float at = size * (from + (to - from) * Math.min(i, 10) / 10);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, horizontal ? at : other, horizontal ? other : at, 0));
        }
    }

    @Test
    public void turningTheScreenLeavesNoListReceiverOfTheOldOne() throws Exception {
        TestApp.startHome();
        // Counts the receivers that already exist, including those of the home screen from
        // startHome.
        int others = receivers();
        ActivityController<SongMainActivity> screen = Robolectric.buildActivity(SongMainActivity.class).setup();
        // A second home screen adds six receivers, two for each of its three lists.
        assertEquals(others + 6, receivers());   // "initfragment" and "updateUI" for each list
        // Recreation must unregister the old instance's receivers, so the count stays at six more.
        screen.recreate();
        assertEquals(others + 6, receivers());
    }

    /** How many receivers the app has registered. */
    static int receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
    }

    @Test
    public void aLoadMoreWithAnUnreadableAnswerIsAskedForAgainByTheNextPullUp() throws Exception {
        TestApp.addVideos(25, 700, 1, 0, "more ");   // 46 videos in all
        ContentServer server = TestApp.server();
        SongMainActivity home = TestApp.startHome();
        // Uses the second list, which has 20 rows before the failing load.
        PullToRefreshListView list = lists(home).get(1);
        TestApp.await(() -> rows(list) == 20);
        // The next answer is the server's update info, a JSON object with no video list.
        System.setProperty("zendevio.server", server.url + "/v1/app-updates?");
        try {
            pullUp(list);
            // Checking that the server logged the request proves the failing answer really arrived
            // before the footer reset.
            TestApp.await(() -> server.requests.contains("/v1/app-updates")
                    && "上拉加载更多".equals(state(list.getFooterLoadingLayout())));
        } finally {
            // Restores the server property even if the wait above timed out.
            TestApp.server();
        }
        pullUp(list);
        // The same 40-row rule as the network failure: the unreadable page is requested again.
        TestApp.await(() -> rows(list) == 40);
    }
}
