/*
 * End-to-end tests of downloading: list rows send commands to DownloadService, worker threads
 * fetch from the test server or from a local HttpServer, and the results are read back from
 * DownloadDao, DownloadManager's files and the static DownloadStates maps. Sent service intents
 * are only queued, so after each click that sends a command, runService delivers it to one service
 * instance. State lives in the store, the files and the static maps, so forgetDownloads empties
 * the store and the maps before and after every test. The download-manager screen tests skip the
 * service and seed finished rows and files with downloaded().
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.download.DownloadManager;
import com.zendevio.song.download.DownloadService;
import com.zendevio.song.download.DownloadStates;
import com.zendevio.song.download.FileDownloadThread;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.DatabaseHelper;
import com.zendevio.song.tools.DownloadDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken through getInstance with the application context, the same way the code under test
     * reaches the store, so both sides see the same rows.
     */
    private final DownloadDao dao = DownloadDao.getInstance(app);
    private final DownloadManager files = DownloadManager.getInstance(app);
    /**
     * Null until the first runService of a test; after that, each command goes to the same created
     * service, as the system does for a running service.
     */
    private ServiceController<DownloadService> service;

    /**
     * Every test begins with a connected Wi-Fi network as the active one.
     */
    @Before
    public void onWifi() {
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    /** The store and the service's tasks outlive a test: each test starts and ends with no downloads. */
    @Before
    @After
    public void forgetDownloads() {
        for (Object row : dao.getAll()) {
            // Rows are deleted one by one, by the id of each row's detail.
            dao.deleteByVid(((SongInfo) row).getDetail().getId());
        }
        // These are static, so tasks and progress from one test would otherwise still be visible
        // in the next.
        DownloadService.downloadTasks.clear();
        DownloadStates.statusMap.clear();
        DownloadStates.progressMap.clear();
    }

    /** Runs the command the app sent, in one service as the system would. */
    private void runService() {
        // Pops the oldest queued started-service intent, so each call consumes exactly one command
        // sent by a click.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), sent.getComponent().getClassName());
        // The first call builds and creates the service. Later calls only swap in the new intent,
        // so pause and resume reach the service that holds the running task.
        service = service == null ? Robolectric.buildService(DownloadService.class, sent).create()
                : service.withIntent(sent);
        // Runs onStartCommand with flags 0 and start id 1.
        service.startCommand(0, 1);
    }

    /**
     * Fetches the body the server hands out at that URL, the bytes a finished download file must
     * match.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Listed with flag 1, the way the download manager asks for finished rows. */
    @SuppressWarnings("unchecked")
    private boolean finished(int vid) {
        // Status 5 alone is not enough: the row must also appear in the list the manager screen
        // would load.
        return dao.getStatusByVid(vid) == 5
                && ((List<SongInfo>) dao.getByFlag(0, 0, 1)).stream().anyMatch(i -> i.getDetail().getId() == vid);
    }

    /**
     * The media URL is stored as the cover, which is what getDownloadFile and getTempFile take
     * together with the id.
     */
    private static SongDetail song(int id, String title, String url) {
        SongDetail song = new SongDetail();
        song.setId(id);
        song.setTitle(title);
        song.setCover(url);
        return song;
    }

    /** The row of a song list, as the home and search lists bind it. */
    private View rowOf(SongDetail song, DownloadListAdapter[] adapter) {
        ListView listView = new ListView(app);
        // The adapter goes back through the one-element array so tests can call updateProgress on
        // it later. The four false flags are passed as the home and search lists would pass them.
        adapter[0] = new DownloadListAdapter(app.getResources(), app, dao, false, false, false, false, listView);
        adapter[0].setData(new ArrayList<>(List.of(song)));
        // refresh runs before getView so the row is bound with the adapter's current store state.
        adapter[0].refresh();
        return adapter[0].getView(0, null, listView);
    }

    @Test
    public void downloadButtonFetchesTheFileAndFinishesTheRow() throws Exception {
        SongMainActivity home = TestApp.startHome();
        VideoListFragment list = (VideoListFragment) home.getSupportFragmentManager().getFragments().get(0);
        ListView listView = (ListView) list.refreshList.getRefreshableView();
        // The catalogue arrives asynchronously, so the row is built only after the first page is
        // in.
        TestApp.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() >= 20);
        SongDetail song = (SongDetail) list.videoList.get(0);
        // The row is made by the list's own adapter, so the click goes through the same path as a
        // tap on the home list.
        list.videoAdapter.getView(0, null, listView).findViewById(R.id.fItemDownloadBtn).performClick();
        runService();

        File done = files.getDownloadFile(song.getId(), song.getCover());
        // The finished file is named id_id.wav, so a song with id 12 is saved as "12_12.wav".
        assertEquals(song.getId() + "_" + song.getId() + ".wav", done.getName());
        TestApp.await(() -> finished(song.getId()));
        // No temp file may remain once the download has finished.
        assertFalse(files.getTempFile(song.getId(), song.getCover()).exists());
        assertArrayEquals(served(song.getCover()), Files.readAllBytes(done.toPath()));
        // At least one progress broadcast for this vid must have gone out without the "finish"
        // extra, as the rows expect during the transfer.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "updateUI".equals(i.getAction())
                && i.getIntExtra("vid", -1) == song.getId() && !i.hasExtra("finish")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification is posted with id 0, and its text carries the song's title.
        assertEquals("《小星星》 已下载完成", shadowOf(shadowOf(nm).getNotification(0)).getContentText().toString());
    }

    @Test
    public void failedDownloadEndsPausedWithTheRetryTip() throws Exception {
        // Nothing is served under /gone/, so the transfer fails.
        SongDetail song = song(9001, "坏链接", TestApp.server().url + "/gone/9001.wav");
        rowOf(song, new DownloadListAdapter[1]).findViewById(R.id.fItemDownloadBtn).performClick();
        runService();
        // The retry tip is shown as a toast from a background path, so the test waits for it
        // instead of checking at once.
        TestApp.await(() -> app.getString(R.string.down_retry_tip).equals(ShadowToast.getTextOfLatestToast()));
        // A failed transfer leaves the row in the same status, 4, that a pause leaves, not
        // removed.
        assertEquals(4, dao.getStatusByVid(9001));
        assertFalse(files.getDownloadFile(9001, song.getCover()).exists());
    }

    @Test
    public void pauseStopsTheTransferAndResumeCarriesOnToTheServedFile() throws Exception {
        SongDetail song = song(9002, "暂停再续", TestApp.server().url + "/media/9002.wav");
        DownloadListAdapter[] adapter = new DownloadListAdapter[1];
        View row = rowOf(song, adapter);
        // Holding the store's lock keeps the worker at its first write, so the pause lands mid-transfer.
        synchronized (dao) {
            row.findViewById(R.id.fItemDownloadBtn).performClick();
            runService();
            // Sent while the worker is held inside its first write, so the pause command arrives
            // before any more data is stored.
            row.findViewById(R.id.fItemDownloadPauseBtn).performClick();
            runService();
        }
        // Waits until some bytes are counted and no FileDownloadThread is still alive, so the temp
        // file and progress no longer change.
        TestApp.await(() -> (Integer) DownloadStates.progressMap.get(9002) > 0
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof FileDownloadThread));
        byte[] body = served(song.getCover());
        assertEquals(4, dao.getStatusByVid(9002));
        assertFalse(files.getDownloadFile(9002, song.getCover()).exists());
        assertEquals("9002_9002.wav.temp", files.getTempFile(9002, song.getCover()).getName());
        assertTrue(files.getTempFile(9002, song.getCover()).exists());
        // The written count must fall strictly between 0 and the full body, which proves the pause
        // stopped the transfer partway.
        int written = (Integer) DownloadStates.progressMap.get(9002);
        assertTrue(written > 0 && written < body.length);

        adapter[0].updateProgress(0, 9002, false); // what a list does with the last progress broadcast
        // After updateProgress, the stored row's getId returns the number of bytes written so far.
        assertEquals(written, dao.getByVid(9002).getId());
        // The same download button now resumes from the temp file instead of starting over.
        row.findViewById(R.id.fItemDownloadBtn).performClick();
        runService();
        TestApp.await(() -> finished(9002));
        assertArrayEquals(body, Files.readAllBytes(files.getDownloadFile(9002, song.getCover()).toPath()));
    }

    /** A finished download, as the service leaves it. */
    private SongDetail downloaded(int id, String title) throws Exception {
        // The URL follows the test server's /media/<id>.wav pattern, and the artist field carries
        // a matching image URL.
        SongDetail song = song(id, title, TestApp.server().url + "/media/" + id + ".wav");
        song.setArtist(TestApp.server().url + "/img/v" + id + ".png");
        SongInfo row = new SongInfo();
        row.setDetail(song);
        // The row is inserted before markCompleted, so the completion update has a record to
        // change.
        dao.insert(row);
        byte[] body = served(song.getCover());
        dao.markCompleted(id, body.length);
        // The body is written to the path getDownloadFile gives, so the manager finds a real file
        // for the row.
        Files.write(files.getDownloadFile(id, song.getCover()).toPath(), body);
        return song;
    }

    @Test
    public void managerShowsStorageAndDownloadsAndPlaysOneFromItsFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100 blocks with 25 free and 25 available leave 75 used. With StatFs's 4096-byte blocks,
        // the bar reads 75 and the label shows the size of 75 × 4096 = 307200 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        SongDetail song = downloaded(9003, "本地播放");
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        assertEquals(75, ((ProgressBar) manager.findViewById(R.id.progressMemory)).getProgress());
        assertEquals("已用 " + android.text.format.Formatter.formatFileSize(manager, 75 * 4096L),
                ((TextView) manager.findViewById(R.id.usedMemory)).getText().toString());
        ListView list = (ListView) manager.videoListFragment.getView().findViewById(R.id.id_downloadListView);
        assertEquals(1, list.getAdapter().getCount());
        // The list lays out its rows only when the looper runs, so getChildAt(0) would be null
        // before this.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("本地播放", ((TextView) row.findViewById(R.id.fItemTitle)).getText().toString());

        // Tapping the row's layout, not a button, opens the player.
        row.findViewById(R.id.fItemDownloanLayout).performClick();
        Intent play = shadowOf(manager).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // A finished download must play from its local file URI, not from the server URL.
        assertEquals(Uri.fromFile(files.getDownloadFile(9003, song.getCover())).toString(), player.playUrl);
    }

    @Test
    public void editModeDeletesTheSelectedAndThenAllDownloads() throws Exception {
        List<SongDetail> songs = new ArrayList<>();
        // Four finished songs, ids 9007 down to 9004.
        for (int id = 9007; id >= 9004; id--) {
            songs.add(downloaded(id, "歌" + id));
        }
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        ListView list = (ListView) manager.videoListFragment.getView().findViewById(R.id.id_downloadListView);
        manager.findViewById(R.id.btnEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, manager.bottomBar.getVisibility());
        // Some rows must be off screen so that selecting and deleting cannot depend on every row
        // having a view.
        assertTrue("some rows are off screen", list.getChildCount() < songs.size());
        // The song at position 1, whose checkbox is tapped next.
        SongDetail picked = (SongDetail) list.getAdapter().getItem(1);
        list.getChildAt(1).findViewById(R.id.fItemCheckBox).performClick();
        manager.findViewById(R.id.id_delete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is what getStatusByVid returns once the row is gone from the store.
        assertEquals(-1, dao.getStatusByVid(picked.getId()));
        assertFalse(files.getDownloadFile(picked.getId(), picked.getCover()).exists());
        assertEquals(songs.size() - 1, list.getAdapter().getCount());
        // After the delete, the selected count goes back to 0.
        assertEquals("0", manager.videoListFragment.selectedTotalButton.getText().toString());

        manager.findViewById(R.id.id_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select-all picks the three rows left after the first delete.
        assertEquals(String.valueOf(songs.size() - 1), manager.videoListFragment.selectedTotalButton.getText().toString());
        manager.findViewById(R.id.id_delete_tv).performClick();
        // The second delete updates the adapter without a looper pass.
        assertEquals(0, list.getAdapter().getCount());
        for (SongDetail song : songs) {
            assertEquals(-1, dao.getStatusByVid(song.getId()));
            assertFalse(files.getDownloadFile(song.getId(), song.getCover()).exists());
        }
    }

    /** A server of the test's own that answers 200 with the whole body, Range or not; the gate holds its second half. */
    private static HttpServer wholeBodyServer(byte[] body, Semaphore gate) throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Always answers 200 with the full length and ignores any Range header, so a client
            // asking for a tail still receives the whole body.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // The first half is flushed before the gate, so the client counts exactly
                // body.length / 2 bytes while the handler waits.
                out.write(body, 0, body.length / 2);
                out.flush();
                // Each request takes one permit. With a gate created at 1, one request passes at
                // once; with 0, it waits for release.
                gate.acquireUninterruptibly();
                out.write(body, body.length / 2, body.length - body.length / 2);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void speedIsTheRateOfTheLastSecond() throws Exception {
        byte[] body = new byte[256 * 1024];
        Semaphore gate = new Semaphore(0);
        HttpServer server = wholeBodyServer(body, gate);
        try {
            SongDetail song = song(9011, "测速", "http://127.0.0.1:" + server.getAddress().getPort() + "/9011.wav");
            rowOf(song, new DownloadListAdapter[1]).findViewById(R.id.fItemDownloadBtn).performClick();
            runService();
            // The wait is for exactly 131072 of the 262144 bytes, the point where the handler
            // stops on the gate.
            TestApp.await(() -> Integer.valueOf(body.length / 2).equals(DownloadStates.progressMap.get(9011)));
            // The second tick from here has had a whole second of the stall.
            for (int tick = 0; tick < 2; tick++) {
                // Removing the entry and waiting for it to come back counts one speed update.
                DownloadStates.speedMap.remove(9011);
                TestApp.await(() -> DownloadStates.speedMap.get(9011) != null);
            }
            // No byte came in during the last second, so the reported rate is zero.
            assertEquals("0KB/s", DownloadStates.speedMap.get(9011));
            // Letting the second half through ends the download, so no worker thread is still
            // running when the test ends.
            gate.release();
            TestApp.await(() -> finished(9011));
        } finally {
            // Released again in case an assertion failed earlier, so the handler thread is never
            // left blocked. An extra permit does nothing.
            gate.release();
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void resumeFromAServerThatIgnoresRangeWritesTheBodyOnce() throws Exception {
        byte[] body = new byte[64 * 1024];
        // A fixed seed gives the same non-zero bytes on every run, so a body written at a wrong
        // offset shows up in the comparison.
        new Random(9012).nextBytes(body);
        HttpServer server = wholeBodyServer(body, new Semaphore(1));
        try {
            SongDetail song = song(9012, "不续传", "http://127.0.0.1:" + server.getAddress().getPort() + "/9012.wav");
            SongInfo paused = new SongInfo();
            paused.setDetail(song);
            // The row claims the whole 65536-byte size and rating 4, with 1000 bytes recorded
            // through updateRanges and the same 1000 bytes already in the temp file.
            paused.setCount(body.length);
            paused.setRating(4);
            dao.insert(paused);
            dao.updateRanges(9012, 1000);
            Files.write(files.getTempFile(9012, song.getCover()).toPath(), Arrays.copyOf(body, 1000));
            // The server sends all 65536 bytes from the start, so the file must equal the body
            // once. Appending it after the 1000 stored bytes would give 66536.
            rowOf(song, new DownloadListAdapter[1]).findViewById(R.id.fItemDownloadBtn).performClick();
            runService();
            TestApp.await(() -> finished(9012));
            // The finished file must match the body byte for byte.
            assertArrayEquals(body, Files.readAllBytes(files.getDownloadFile(9012, song.getCover()).toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void upgradeFromVersionTwoAddsNoColumnTwice() {
        // getWritableDatabase creates the tables first, so the upgrade runs on a database that
        // already exists. The test passes only if onUpgrade throws nothing.
        DatabaseHelper helper = new DatabaseHelper(app);
        helper.onUpgrade(helper.getWritableDatabase(), 2, 3);
        helper.close();
    }

    @Test
    public void progressForADownloadWhoseRecordIsGoneLeavesTheRow() throws Exception {
        SongDetail song = song(9008, "已删除", TestApp.server().url + "/media/9008.wav");
        DownloadListAdapter[] adapter = new DownloadListAdapter[1];
        View row = rowOf(song, adapter);
        // A progress value for a vid that has no row in the store.
        DownloadStates.progressMap.put(9008, 10);
        adapter[0].updateProgress(0, 9008, false); // a tick of a download deleted in the manager
        // updateProgress must not create a store row for a vid it does not know.
        assertEquals(-1, dao.getStatusByVid(9008));
        // The row keeps its download button, so the song can be downloaded again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.fItemDownloadBtn).getVisibility());
    }

    @Test
    public void aCheckedRowStaysCheckedWhenTheListScrollsAwayAndBack() throws Exception {
        List<SongDetail> songs = new ArrayList<>();
        // These ids overlap ones used elsewhere, which works only because forgetDownloads clears
        // the store between tests.
        for (int id = 9012; id >= 9009; id--) {
            songs.add(downloaded(id, "歌" + id));
        }
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        ListView list = (ListView) manager.videoListFragment.getView().findViewById(R.id.id_downloadListView);
        manager.findViewById(R.id.btnEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SongDetail picked = (SongDetail) list.getAdapter().getItem(0);
        // Checks the first row, whose view is recycled by the scroll that follows.
        list.getChildAt(0).findViewById(R.id.fItemCheckBox).performClick();
        // Scrolling a full height down and back rebinds the row, so its checkbox state must come
        // from the adapter, not the old view.
        list.scrollListBy(list.getHeight());
        list.scrollListBy(-list.getHeight());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.fItemCheckBox)).isChecked());
        assertEquals("1", manager.videoListFragment.selectedTotalButton.getText().toString());
        // The one checked row is the only one deleted.
        manager.findViewById(R.id.id_delete_tv).performClick();
        assertEquals(-1, dao.getStatusByVid(picked.getId()));
        assertEquals(songs.size() - 1, list.getAdapter().getCount());
    }
}
