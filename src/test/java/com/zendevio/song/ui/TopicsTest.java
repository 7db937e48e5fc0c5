/*
 * Exercises the topics screen and one topic's video list against the content server: banners that
 * cycle and open their links, the topic grid, paging twenty videos at a time with pull-down
 * refresh, the offline and unreachable-server cases, receiver cleanup, and image loads that finish
 * after their cell was reused. openTopics reaches the screen through home as a user would, while
 * openTopic builds TopicContentActivity directly with the id and name extras the grid would put
 * in. The static helpers scrollToEnd, pullDown, slowImage and awaitLate are also called from other
 * test classes. The @After hook removes any videos a test added to the server catalog, so each
 * test starts from the same data.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.model.Record;
import com.zendevio.song.stub.ContentServer;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /** The topics screen as home's topic entry opens it. */
    private static TopicActivity openTopics() throws Exception {
        SongMainActivity home = TestApp.startHome();
        home.findViewById(R.id.ll_subject).performClick();
        // Building from the captured intent gives the screen exactly the extras home put in it.
        return Robolectric.buildActivity(TopicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The first topic's videos, opened as a tap on the grid opens them. */
    private static TopicContentActivity openTopic() throws Exception {
        // The title view is expected to show this name extra, as the paging test asserts.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicContentActivity.class)
                .putExtra("id", 1).putExtra("name", "经典儿歌");
        // Called before building, so that whatever it sets up is in place when the screen starts
        // its first load during setup.
        TestApp.server();
        return Robolectric.buildActivity(TopicContentActivity.class, open).setup().get();
    }

    private static int dotResource(ViewGroup dots, int i) {
        // Each indicator dot is a group whose first child carries the dot drawable;
        // getCreatedFromResId tells which resource made it, which is how the tests tell the
        // selected dot from the others.
        return shadowOf(((ViewGroup) dots.getChildAt(i)).getChildAt(0).getBackground()).getCreatedFromResId();
    }

    @After
    public void removeAddedVideos() throws Exception {
        TestApp.removeVideos();
    }

    @Test
    @Config(instrumentedPackages = "com.zendevio.song.cyclevciewpager")
    public void bannersWithLinksCycleEveryFiveSecondsAndOpenTheirLink() throws Exception {
        ContentServer server = TestApp.server();
        TopicActivity topics = openTopics();
        // two of the three banners have a link: with the wrap-around copies, four pages and two dots
        TestApp.await(() -> topics.bannerList.size() == 4);
        ViewPager pager = topics.findViewById(R.id.viewPager);
        ViewGroup dots = topics.findViewById(R.id.layout_viewpager_indicator);
        assertEquals(2, dots.getChildCount());
        // Item 1 is the first real banner, just after the leading wrap-around copy, and it matches
        // dot 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.icon_point_pre, dotResource(dots, 0));
        // At 4900 ms the pager has not moved yet; 200 ms more crosses the five-second mark, moving
        // to item 2 and dot 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.icon_point_pre, dotResource(dots, 1));
        // Another five seconds moves on from the last real banner, and the indicator wraps back to
        // dot 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(R.drawable.icon_point_pre, dotResource(dots, 0));

        ((View) topics.bannerList.get(pager.getCurrentItem())).performClick();
        Intent view = shadowOf(topics).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url + "/page/new", view.getDataString());
    }

    @Test
    public void gridShowsTheTopicsAndATapOpensItsVideos() throws Exception {
        TopicActivity topics = openTopics();
        // Waits for all three cells; cell 1 is the second topic, whose id and name the opened
        // intent must carry.
        TestApp.await(() -> topics.gridView.getChildCount() == 3);
        View cell = topics.gridView.getChildAt(1);
        assertEquals("动物儿歌", ((TextView) cell.findViewById(R.id.fItemTitle)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(R.id.fItemIcon)).getDrawable());
        cell.performClick();
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));
        assertEquals("动物儿歌", open.getStringExtra("name"));
    }

    /** Scrolls the list to its end, as a fling that stops there does. */
    static void scrollToEnd(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        rows.setSelection(rows.getCount() - 2);   // the last row; the footer follows it
        // Idling lets the list lay out the new selection before the scroll state is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Reports the idle state that a stopped fling would report; the paging test shows the next
        // page arriving after this call.
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Pulls the list down from its top by a finger's drag and lets go. */
    static void pullDown(PullToRefreshListView list) {
        // Returns to the first row so the drag starts from the top of the list.
        list.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 100 and then 600, a 590-pixel drag over 30 ms, then up, which
        // releases the pull.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 600, 0));
    }

    @Test
    public void topicVideosComeTwentyAPageUntilAnEmptyPageAndPlayFromTheList() throws Exception {
        TestApp.addVideos(16, 500, 9, 1, "extra ");   // subject 1 then holds 7 + 16 videos
        TopicContentActivity content = openTopic();
        assertEquals("经典儿歌", ((TextView) content.findViewById(R.id.tvTitle)).getText().toString());
        // The first page brings 20 of the 23 videos.
        TestApp.await(() -> content.adapter.getCount() == 20);
        scrollToEnd(content.listView);
        // The second page brings the remaining 3, for 20 + 3 = 23.
        TestApp.await(() -> content.adapter.getCount() == 23);
        scrollToEnd(content.listView);   // page 3 is empty: the end
        // The footer text announcing no more data marks the end; the count must stay at 23.
        TestApp.await(() -> shadowOf(content.listView.getFooterLoadingLayout()).innerText().contains("没有更多数据了"));
        assertEquals(23, content.adapter.getCount());
        pullDown(content.listView);
        // A pull-down reloads from page one, so the list is replaced rather than appended to and
        // drops back to 20.
        TestApp.await(() -> content.adapter.getCount() == 20);

        // Position 4 goes through as the player's currentIndex, together with the 20 loaded videos
        // and that row's video id.
        content.listView.getRefreshableView().performItemClick(null, 4, 4);
        Intent play = shadowOf(content).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(20, ((ArrayList<?>) play.getSerializableExtra("playList")).size());
        assertEquals(4, play.getIntExtra("currentIndex", -1));
        assertEquals("13", play.getStringExtra("video_id"));
    }

    @Test
    public void withoutNetworkNothingLoadsAndTheScreensStayUsable() throws Exception {
        SongMainActivity home = TestApp.startHome();
        // Passes -1 as the network type, after which the screens behave as offline.
        TestApp.network(-1);
        home.findViewById(R.id.ll_subject).performClick();
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs well past the five-second banner interval, so any load or cycle the screen had
        // started would have shown by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(topics.bannerList.isEmpty());
        // A null adapter means the grid was never filled.
        assertNull(topics.gridView.getAdapter());
        topics.findViewById(R.id.ly_back).performClick();
        assertTrue(topics.isFinishing());

        TopicContentActivity content = openTopic();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals(0, content.adapter.getCount());
        pullDown(content.listView);   // the pull ends, so a later one can run
        shadowOf(Looper.getMainLooper()).idle();
        // The header is back at its pull prompt, so a later pull can start again.
        assertTrue(shadowOf(content.listView.getChildAt(0)).innerText().contains("下拉刷新"));
        content.findViewById(R.id.ly_back).performClick();
        assertTrue(content.isFinishing());
    }

    @Test
    public void anUnreachableServerEndsThePullDown() throws Exception {
        TopicContentActivity content = openTopic();
        TestApp.await(() -> content.adapter.getCount() == 7);
        // Nothing listens on port 1 of the loopback address, so requests fail at once.
        System.setProperty("zendevio.server", "http://127.0.0.1:1");
        try {
            pullDown(content.listView);
            // Just after the pull the header shows the loading text; after the failure it returns
            // to the pull prompt and the 7 loaded rows stay.
            assertTrue(shadowOf(content.listView.getChildAt(0)).innerText().contains("正在加载..."));
            TestApp.await(() -> shadowOf(content.listView.getChildAt(0)).innerText().contains("下拉刷新"));
            assertEquals(7, content.adapter.getCount());
        } finally {
            TestApp.server();
        }
    }

    @Test
    public void bannersSetAfterAnEmptySetShowAgain() throws Exception {
        TopicActivity topics = openTopics();
        TestApp.await(() -> topics.bannerList.size() == 4);
        View content = topics.findViewById(R.id.layout_viewager_content);
        // Empty lists hide the banner area; giving the stored lists back must show it again.
        topics.bannerPager.setData(new ArrayList<>(), new ArrayList<>(), topics.bannerListener);
        assertEquals(View.GONE, content.getVisibility());
        topics.bannerPager.setData(topics.bannerList, topics.subjectList, topics.bannerListener);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void closingATopicLeavesNoReceiverBehind() throws Exception {
        TestApp.server();
        // Counts receivers registered elsewhere, so the check looks only at the two this screen
        // adds.
        int others = HomeListsTest.receivers();
        ActivityController<TopicContentActivity> screen = Robolectric.buildActivity(TopicContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicContentActivity.class).putExtra("id", 1)).setup();
        assertEquals(others + 2, HomeListsTest.receivers());   // "initfragment" and "updateUI"
        screen.get().findViewById(R.id.ly_back).performClick();
        // The back click only marks the screen finishing; driving pause, stop and destroy runs the
        // part of the lifecycle that must unregister both receivers.
        screen.pause().stop().destroy();
        assertEquals(others, HomeListsTest.receivers());
    }

    /** A small image at a content URI whose bytes come only once the latch opens; read counts the streams closed. */
    static CountDownLatch slowImage(String uri, AtomicInteger read) throws Exception {
        CountDownLatch open = new CountDownLatch(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 RGB image encoded once as PNG; each stream opened gets its own reader over the
        // same bytes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The supplier is called for every open of the URI, so each load gets a fresh stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> new InputStream() {
                    private final InputStream bytes = new ByteArrayInputStream(png.toByteArray());

                    @Override
                    public int read() throws IOException {
                        byte[] one = new byte[1];
                        // The single-byte read goes through the blocking bulk read, so every read
                        // waits on the latch; it returns 0 to 255, or -1 at the end.
                        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
                    }

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        try {
                            // Blocks the loading thread until the latch opens; an interrupt
                            // becomes an IOException, so the loader sees a failed read.
                            open.await();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                        return bytes.read(b, off, len);
                    }

                    @Override
                    public void close() {
                        // Only counts closes; the caller uses the count to know how far the loader
                        // has got.
                        read.incrementAndGet();
                    }
                });
        return open;
    }

    /** Waits until the slow image was read for its size and then its pixels, and lets its result reach the screen. */
    static void awaitLate(AtomicInteger read) throws Exception {
        // Ten rounds of 50 ms on the main looper plus 50 ms of real sleep give a result posted
        // from a worker thread time to arrive and be applied.
        TestApp.await(() -> read.get() >= 2);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void aTopicCellReusedBeforeItsImageCameKeepsTheNewTopicsImage() throws Exception {
        TopicActivity topics = openTopics();
        TestApp.await(() -> topics.gridView.getChildCount() == 3);
        AtomicInteger read = new AtomicInteger();
        CountDownLatch slow = slowImage("content://slow/topic.png", read);
        // The second image's latch is opened at once, so only the first image is slow.
        slowImage("content://slow/next.png", new AtomicInteger()).countDown();
        Record first = (Record) topics.topicList.get(0);
        Record second = (Record) topics.topicList.get(1);
        String[] urls = {first.getUrl(), second.getUrl()};
        try {
            // images of this cell alone, so the grid's own loads of the same topics do not meet them
            first.setUrl("content://slow/topic.png");
            second.setUrl("content://slow/next.png");
            // A cell made for position 0 is then reused for position 1, so the slow load of the
            // first topic is still pending while the cell already belongs to the second.
            View cell = topics.gridView.getAdapter().getView(0, null, topics.gridView);
            topics.gridView.getAdapter().getView(1, cell, topics.gridView);
            // The real URLs go back right after binding, so the grid's own later binds use them.
            first.setUrl(urls[0]);
            second.setUrl(urls[1]);
            ImageView image = (ImageView) cell.findViewById(R.id.fItemIcon);
            Drawable placeholder = image.getDrawable();
            // Waits until the fast second image has replaced the placeholder.
            TestApp.await(() -> image.getDrawable() != placeholder);
            Drawable shown = image.getDrawable();
            // Releases the first topic's image; once it has been read and delivered, the cell must
            // still hold the very same drawable.
            slow.countDown();
            awaitLate(read);
            assertSame(shown, image.getDrawable());
        } finally {
            // Opened again in finally, so a failed assertion does not leave a loading thread
            // blocked.
            slow.countDown();
        }
    }
}
