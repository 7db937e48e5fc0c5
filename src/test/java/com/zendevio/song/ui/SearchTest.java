/*
 * Robolectric tests for SearchActivity as it is opened from the home screen's search button.
 * Search results arrive from the test server into a pull-to-refresh list on the first ViewPager
 * page. The tests cover paging in sets of thirty, the empty-results text, blank keywords, offline
 * pulls, and starting playback or downloads from a result row. Videos added through
 * TestApp.addVideos are removed after every test.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.download.DownloadService;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.ui.playlist.SearchPagerAdapter;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The search screen as home's search button opens it. */
    private static SearchActivity openSearch() throws Exception {
        // The activity is built from the intent home actually started, so it sees the same extras
        // the real button supplies.
        SongMainActivity home = TestApp.startHome();
        home.findViewById(R.id.shougong_search).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The first (shown) page of results. */
    private static View page(SearchActivity search) {
        ViewPager pager = search.findViewById(R.id.vPager);
        // Only views.get(0) is used; all result checks read the first page.
        return (View) ((SearchPagerAdapter) pager.getAdapter()).views.get(0);
    }

    private static PullToRefreshListView results(SearchActivity search) {
        return page(search).findViewById(R.id.viewSearchResultListView);
    }

    private static int rows(SearchActivity search) {
        ListView list = results(search).getRefreshableView();
        // Before any search the list has no adapter, and that counts as zero rows. Footer views
        // such as the loading row are subtracted, so only result rows are counted.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    @After
    public void removeAddedVideos() throws Exception {
        TestApp.removeVideos();
    }

    @Test
    public void aKeywordWithASpaceShowsThirtyAPageScrollLoadsMoreAndPullDownReloads() throws Exception {
        // Thirty-five added videos share a title containing both parts of the spaced keyword, and
        // numbering starts at 0. The first page shows 30 rows, scrolling to the end loads the
        // other 5, and a second scroll only shows the no-more-data footer. Pulling down reloads
        // just the first 30.
        TestApp.addVideos(35, 600, 1, 0, "儿歌 串烧");
        SearchActivity search = openSearch();
        search.searchInput.setText("歌 串");
        search.searchButton.performClick();
        TestApp.await(() -> rows(search) == 30);
        ListView list = results(search).getRefreshableView();
        assertEquals("儿歌 串烧0", ((SongDetail) list.getItemAtPosition(0)).getTitle());
        TopicsTest.scrollToEnd(results(search));
        TestApp.await(() -> rows(search) == 35);
        TopicsTest.scrollToEnd(results(search));
        TestApp.await(() -> shadowOf(results(search).getFooterLoadingLayout()).innerText().contains("没有更多数据了"));
        assertEquals(35, rows(search));
        TopicsTest.pullDown(results(search));
        TestApp.await(() -> rows(search) == 30);
    }

    @Test
    public void noMatchShowsTheKeywordAndAnEmptyKeywordSendsNothing() throws Exception {
        SearchActivity search = openSearch();
        TextView empty = page(search).findViewById(R.id.tvEmptySearchResultsView);
        search.searchInput.setText("恐龙");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.await(() -> empty.isShown());
        assertEquals("没有找到恐龙相关内容", empty.getText().toString());

        // The server's request count is taken before the blank search. The count after one second
        // of looper time must match it, proving the spaces-only keyword sent nothing.
        int sent = TestApp.server().requests.size();
        search.searchInput.setText("  ");
        search.searchButton.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sent, TestApp.server().requests.size());
    }

    @Test
    public void clearEmptiesTheBoxAndBackLeaves() throws Exception {
        SearchActivity search = openSearch();
        search.searchInput.setText("小");
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        search.clearButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
        search.findViewById(R.id.ly_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aResultPlaysWithTheResultsAndItsDownloadStartsOrAsksOnMobileData() throws Exception {
        SearchActivity search = openSearch();
        search.searchInput.setText("小");
        search.searchButton.performClick();
        // The shared catalogue gives five results for this keyword. Clicking position 2 starts the
        // player with all five results, currentIndex 2, and that row's id as a string.
        TestApp.await(() -> rows(search) == 5);
        ListView list = results(search).getRefreshableView();
        list.performItemClick(null, 2, 2);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(5, ((ArrayList<?>) play.getSerializableExtra("playList")).size());
        assertEquals(2, play.getIntExtra("currentIndex", -1));
        assertEquals("10", play.getStringExtra("video_id"));

        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // Lets pending main-looper work run after the network change, before a row button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // On Wi-Fi, the download button of child 1 starts DownloadService straight away with the
        // startDownload flag. On mobile data, child 3's button shows a dialog and starts no
        // service.
        list.getChildAt(1).findViewById(R.id.fItemDownloadBtn).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("startDownload", download.getStringExtra("flag"));
        assertEquals(7, ((SongDetail) download.getSerializableExtra("videoItem")).getId());

        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        list.getChildAt(3).findViewById(R.id.fItemDownloadBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.id_close_ly) != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void anOfflinePullDownEndsAndTheNextOneReloads() throws Exception {
        SearchActivity search = openSearch();
        search.searchInput.setText("小");
        search.searchButton.performClick();
        TestApp.await(() -> rows(search) == 5);
        // Offline, a pull-down shows the no-network toast and the header returns to its idle pull
        // state. Once back online, another pull shows the list again.
        TestApp.network(-1);
        TopicsTest.pullDown(results(search));
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        TestApp.await(() -> "下拉刷新".equals(HomeListsTest.state(results(search).getChildAt(0))));
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        TopicsTest.pullDown(results(search));
        TestApp.await(() -> results(search).isShown());
    }

    @Test
    public void anUnreachableServerShowsTheNoResultsText() throws Exception {
        SearchActivity search = openSearch();
        TextView empty = page(search).findViewById(R.id.tvEmptySearchResultsView);
        // Pointing the server property at port 1 on the local host makes the search fail. The page
        // then shows the same no-results text it shows for an unknown keyword. The finally block
        // calls TestApp.server() whether or not the assertions pass.
        System.setProperty("zendevio.server", "http://127.0.0.1:1");
        try {
            search.searchInput.setText("小");
            search.searchButton.performClick();
            TestApp.await(() -> empty.isShown());
            assertEquals("没有找到小相关内容", empty.getText().toString());
        } finally {
            TestApp.server();
        }
    }

    @Test
    public void aKeywordWithAnAmpersandFindsOnlyWhatItNames() throws Exception {
        // The ampersand must reach the server as part of the keyword: exactly the two added videos
        // come back, the first numbered 0.
        TestApp.addVideos(2, 800, 1, 0, "小&大");
        SearchActivity search = openSearch();
        search.searchInput.setText("小&大");
        search.searchButton.performClick();
        TestApp.await(() -> rows(search) > 0);
        assertEquals(2, rows(search));
        assertEquals("小&大0", ((SongDetail) results(search).getRefreshableView().getItemAtPosition(0)).getTitle());
    }
}
