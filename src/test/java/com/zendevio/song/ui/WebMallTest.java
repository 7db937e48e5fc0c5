/*
 * Covers the web-backed screens and the second home. These are the recommend page with its
 * full-screen video view, the mall and recommended-apps screens with their no-network and no-data
 * retry views, and a category list whose grid pages hold eight entries, with cells, rows and
 * covers that open topics or the player. Several tests point the server property at an unreachable
 * address or add entries to the server catalog; the @After hook and the finally blocks bring both
 * back so later tests see the usual server and data. startShouGong waits until the list has an
 * adapter and the expected number of categories before any test reads views.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.model.ItemInfo;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.stub.ContentServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WebMallTest {

    @After
    public void serverBack() throws Exception {
        // Runs after every test because some tests point the server property elsewhere.
        TestApp.server();
    }

    private static Intent next(Activity activity) {
        // Gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }


    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void moreOpensRecommendPageAndBackLeavesFullScreenFirst() throws Exception {
        SongMainActivity home = TestApp.startHome();
        home.findViewById(R.id.shougong_more).performClick();
        Intent intent = next(home);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://appweb.songapp.example/app-recommend?platform=mobile&system=android",
                web(page).getLastLoadedUrl());

        WebChromeClient chrome = web(page).getWebChromeClient();
        boolean[] hidden = {false};
        // Enters full screen with a new view and a callback; the first back press must call the
        // callback and keep the screen open.
        chrome.onShowCustomView(new View(page), () -> hidden[0] = true);
        page.onBackPressed();
        assertTrue(hidden[0]);
        assertFalse(page.isFinishing());
        // The web view must be back inside its container after full screen ends; only the second
        // back press finishes.
        assertEquals(page.videoContainer, page.webView.getParent());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mallShowsRetryViewsAndRetryLoadsTheLink() throws Exception {
        ContentServer server = TestApp.server();
        TestApp.network(-1);
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        // Offline at creation, the mall shows its no-connect view.
        assertTrue(shown(mall, R.id.ly_network_noconnect));

        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        // The network is back but the server is unreachable: reload hides the no-connect view, and
        // the failed load then shows the no-data view.
        System.setProperty("zendevio.server", "http://127.0.0.1:1");
        mall.findViewById(R.id.btn_network_noconnect_reload).performClick();
        assertFalse(shown(mall, R.id.ly_network_noconnect));
        TestApp.await(() -> shown(mall, R.id.ly_nodata));

        // With the server restored, the no-data retry loads the mall page and sets the title.
        TestApp.server();
        mall.findViewById(R.id.btn_nodata_reload).performClick();
        TestApp.await(() -> (server.url + "/page/mall").equals(web(mall).getLastLoadedUrl()));
        assertEquals("儿童商城", mall.titleText.getText().toString());
        assertFalse(shown(mall, R.id.ly_nodata));

        // Two history entries let the web view go back, so the back key is consumed by one goBack
        // instead of closing the screen.
        web(mall).pushEntryToHistory(server.url + "/page/mall");
        web(mall).pushEntryToHistory(server.url + "/page/other");
        assertTrue(mall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(mall).getGoBackInvocations());
    }

    @Test
    public void tuijianListsAppsOpensLinksAndRetries() throws Exception {
        ContentServer server = TestApp.server();
        // Unreachable at creation, the list ends on the no-data view.
        System.setProperty("zendevio.server", "http://127.0.0.1:1");
        TuijianActivity tuijian = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        TestApp.await(() -> shown(tuijian, R.id.ly_nodata));

        TestApp.server();
        tuijian.findViewById(R.id.btn_nodata_reload).performClick();
        ListView list = tuijian.listView;
        // The catalog holds two apps.
        TestApp.await(() -> list.getAdapter().getCount() == 2);
        assertFalse(shown(tuijian, R.id.ly_nodata));
        // Lays out the rows so that getChildAt returns views.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("儿童画板", ((TextView) row.findViewById(R.id.fItemTitle)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.fItemIcon)).getDrawable() != null);

        // A row click opens the app's link, while its download button opens the in-app web screen
        // instead.
        row.performClick();
        Intent view = next(tuijian);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url + "/page/app1", view.getDataString());
        row.findViewById(R.id.fTuijianDownloadBtn).performClick();
        assertEquals(WebViewActivity.class.getName(), next(tuijian).getComponent().getClassName());

        TestApp.network(-1);
        TuijianActivity offline = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        assertTrue(shown(offline, R.id.ly_network_noconnect));
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        offline.findViewById(R.id.btn_network_noconnect_reload).performClick();
        TestApp.await(() -> offline.listView.getAdapter().getCount() == 2);
        assertFalse(shown(offline, R.id.ly_network_noconnect));
    }

    private ShouGongMainActivity startShouGong(int categories) throws Exception {
        TestApp.server();
        ShouGongMainActivity main = Robolectric.buildActivity(ShouGongMainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.shougong_listview);
        // songsByType holds one entry per category that loaded, so its size tells when every
        // category is in.
        TestApp.await(() -> list.getAdapter() != null && main.songsByType.size() == categories);
        return main;
    }

    @Test
    public void secondHomeShowsCategoriesAndItsButtonsOpenTheirScreens() throws Exception {
        ShouGongMainActivity main = startShouGong(2);
        ListView list = (ListView) main.findViewById(R.id.shougong_listview);
        shadowOf(list).populateItems();
        // Two categories fit on one page, so there is one dot.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.viewGroupDots)).getChildCount());
        GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.listgridView);
        shadowOf(grid).populateItems();
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertEquals("折纸", ((TextView) cell.findViewById(R.id.sItemTitle)).getText().toString());
        cell.findViewById(R.id.sItemImage).performClick();
        Intent topic = next(main);
        assertEquals(TopicContentActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(11, topic.getIntExtra("id", 0));

        // Child 0 holds the paged grid; child 2 is the row of category 12.
        View row = list.getChildAt(2);
        assertEquals("手工制作", ((TextView) row.findViewById(R.id.sItemTitle)).getText().toString());
        assertEquals("瓶盖鱼", ((TextView) row.findViewById(R.id.sItemTitle2)).getText().toString());
        row.findViewById(R.id.sItemMore).performClick();
        topic = next(main);
        assertEquals(12, topic.getIntExtra("id", 0));
        assertEquals("手工制作", topic.getStringExtra("name"));

        // buttons and screens run in parallel: each click must start the screen at the same index.
        int[] buttons = {R.id.shougong_setting, R.id.shougong_search, R.id.shougong_more, R.id.shougong_download, R.id.shougong_sub};
        Class<?>[] screens = {SettingActivity.class, SearchActivity.class, WebViewActivity.class,
                DownloadManagerActivity.class, TopicActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void tappingACoverPlaysThatCategorysVideos() throws Exception {
        ShouGongMainActivity main = startShouGong(2);
        ListView list = (ListView) main.findViewById(R.id.shougong_listview);
        shadowOf(list).populateItems();
        // The third cover of category 12's row plays its six videos starting at index 2, which is
        // video 109.
        list.getChildAt(2).findViewById(R.id.shougong_tag3).performClick();
        Intent play = next(main);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<?> videos = (ArrayList<?>) play.getSerializableExtra("playList");
        assertEquals(6, videos.size());
        assertEquals(2, play.getIntExtra("currentIndex", -1));
        assertEquals("109", play.getStringExtra("video_id"));
        assertEquals(109, ((SongDetail) videos.get(2)).getId());
    }

    @Test
    public void sixteenCategoriesFillTwoPagesOfEight() throws Exception {
        JSONArray types = TestApp.server().catalog.getJSONArray("types");
        // Adds ids 13 to 26, 14 categories under parent 10; with the two already there that makes
        // 16, exactly two pages of eight.
        for (int id = 13; id < 27; id++) {
            types.put(new JSONObject().put("id", id).put("parent", 10).put("name", "t" + id));
        }
        try {
            ShouGongMainActivity main = startShouGong(16);
            assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroupDots)).getChildCount());
            ViewPager pager = (ViewPager) main.findViewById(R.id.viewPage_shougong);
            assertEquals(2, pager.getAdapter().getCount());
            // Jumps to page 1 without animation, and idling lets its fragment create its view.
            pager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = (GridView) ((ShouGongGridFragment) main.getSupportFragmentManager().getFragments().get(1))
                    .getView().findViewById(R.id.listgridView);
            assertEquals(8, grid.getAdapter().getCount());
        } finally {
            // Drops every entry from index 2 on, leaving the catalog's original two types.
            while (types.length() > 2) {
                types.remove(2);
            }
        }
    }

    @Test
    public void aRecreatedSecondHomeShowsItsGridAndItsCellsOpenTopics() throws Exception {
        TestApp.server();
        ActivityController<ShouGongMainActivity> screen = Robolectric.buildActivity(ShouGongMainActivity.class).setup();
        TestApp.await(() -> screen.get().songsByType.size() == 2);
        // recreate builds a new activity, which loads again, so the test waits for its categories
        // once more.
        screen.recreate();
        ShouGongMainActivity main = screen.get();
        ListView list = (ListView) main.findViewById(R.id.shougong_listview);
        TestApp.await(() -> list.getAdapter() != null && main.songsByType.size() == 2);
        shadowOf(list).populateItems();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPage_shougong);
        GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.listgridView);
        shadowOf(grid).populateItems();
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(1).findViewById(R.id.sItemImage).performClick();
        assertEquals(12, next(main).getIntExtra("id", 0));
    }

    @Test
    public void aRowReusedForACategoryWhoseVideosFailedShowsNothingOfTheRowBefore() throws Exception {
        JSONArray videos = TestApp.server().catalog.getJSONArray("videos");
        videos.put(new JSONObject().put("id", 990).put("tid", 11).put("subject", 0).put("name", "坏"));   // no counts: category 11 fails
        try {
            // Only category 12 loads, since the added video makes category 11 fail.
            ShouGongMainActivity main = startShouGong(1);
            ListView list = (ListView) main.findViewById(R.id.shougong_listview);
            shadowOf(list).populateItems();
            View filled = list.getChildAt(2);
            assertEquals("瓶盖鱼", ((TextView) filled.findViewById(R.id.sItemTitle2)).getText().toString());
            // Binds position 0, the failed category, into the row already filled for category 12;
            // the second title must be cleared and the cover must start nothing.
            View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, filled, list);
            assertEquals("", ((TextView) row.findViewById(R.id.sItemTitle2)).getText().toString());
            row.findViewById(R.id.shougong_tag3).performClick();
            assertNull(next(main));
        } finally {
            // Removes the added video, which put() appended last.
            videos.remove(videos.length() - 1);
        }
    }

    @Test
    public void aGridCellReusedBeforeItsImageCameKeepsTheNewItemsImage() throws Exception {
        ShouGongMainActivity main = startShouGong(2);
        // Fragment 0 is the first grid page; its items carry the image paths that the cell binds.
        ShouGongGridFragment page = (ShouGongGridFragment) main.getSupportFragmentManager().getFragments().get(0);
        GridView grid = (GridView) page.getView().findViewById(R.id.listgridView);
        AtomicInteger read = new AtomicInteger();
        CountDownLatch slow = TopicsTest.slowImage("content://slow/cell.png", read);
        TopicsTest.slowImage("content://slow/next.png", new AtomicInteger()).countDown();
        ItemInfo first = (ItemInfo) page.items.get(0);
        ItemInfo second = (ItemInfo) page.items.get(1);
        String[] paths = {first.getPath(), second.getPath()};
        try {
            // images of this cell alone, so the grid's own loads of the same items do not meet them
            first.setPath("content://slow/cell.png");
            second.setPath("content://slow/next.png");
            View cell = grid.getAdapter().getView(0, null, grid);
            grid.getAdapter().getView(1, cell, grid);
            first.setPath(paths[0]);
            second.setPath(paths[1]);
            ImageView image = (ImageView) cell.findViewById(R.id.sItemImage);
            // Waits until the fast second image is in the cell; the slow first image must then not
            // replace it.
            TestApp.await(() -> image.getDrawable() != null);
            Drawable shown = image.getDrawable();
            slow.countDown();
            TopicsTest.awaitLate(read);
            assertSame(shown, image.getDrawable());
        } finally {
            // Opened again in finally, so a failed assertion does not leave a loading thread
            // blocked.
            slow.countDown();
        }
    }
}
