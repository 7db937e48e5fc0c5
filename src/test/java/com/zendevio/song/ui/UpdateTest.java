/*
 * Checks the update flow started when home opens: the offer dialog built from the server's update
 * entry, the download with its progress dialog, the install intent and the process kill that
 * follows, cancelling, and the cases where no check is sent or no offer is shown. Storage is
 * marked mounted before each test because the download is written under external storage, to the
 * path held in apk. updateChecks counts requests to the update endpoint so that tests can compare
 * the count before and after starting home. settle runs the main looper with short real sleeps so
 * that answers from worker threads can arrive before a test asserts that something did not happen.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.stub.ContentServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Where the downloaded package is expected to land, checked for its bytes or for having no
     * length.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "songapp/file/song-2.0.apk");

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The update offer, once the answer to the check at start has come back. */
    private static Dialog awaitOffer() throws Exception {
        // Other dialogs may be the latest one; only a dialog holding the update title view counts
        // as the offer.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for a while, so that an answer already sent has come back. */
    private static void settle() throws Exception {
        // Twenty rounds of 50 ms looper time and 20 ms real sleep: about one second of looper time
        // and 0.4 s of wall time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static long updateChecks(ContentServer server) {
        // The list is copied first because the server may be appending to it while the stream
        // runs.
        return new ArrayList<>(server.requests).stream().filter("/v1/app-updates"::equals).count();
    }

    @Test
    public void newVersionDownloadsAndStartsInstaller() throws Exception {
        SongMainActivity home = TestApp.startHome();
        Dialog offer = awaitOffer();
        assertEquals("儿歌大全 2.0", text(offer, R.id.update_title));
        assertEquals("1.2M", text(offer, R.id.update_size));
        assertEquals("新增专辑", text(offer, R.id.update_content));
        offer.findViewById(R.id.ok).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog starts at 0%.
        assertEquals("0%", text(progress, R.id.progress_percent));
        TestApp.await(() -> !progress.isShowing());
        // The final text is exactly as set, including two trailing spaces.
        assertEquals("100%  ", text(progress, R.id.progress_percent));

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // A package file is a ZIP archive, and every ZIP archive begins with these two bytes.
        assertArrayEquals("PK".getBytes(), Arrays.copyOf(bytes, 2));
        // After starting the installer the app kills its own process, which the shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sameVersionShowsNoOffer() throws Exception {
        ContentServer server = TestApp.server();
        JSONObject update = server.catalog.getJSONObject("update");
        String version = update.getString("version");
        // The server now advertises the installed version, the same 1.8 the about screen shows, so
        // no offer may appear.
        update.put("version", "1.8");
        try {
            long checks = updateChecks(server);
            TestApp.startHome();
            // Waits for the check itself, so the missing offer below is not just an answer still
            // on its way.
            TestApp.await(() -> updateChecks(server) > checks);
            settle();
        } finally {
            update.put("version", version);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes with no dialog at all, or with a dialog that is not the offer.
        assertTrue(latest == null || latest.findViewById(R.id.update_title) == null);
    }

    @Test
    public void cancelStopsDownloadAndInstallsNothing() throws Exception {
        SongMainActivity home = TestApp.startHome();
        Dialog offer = awaitOffer();
        List<Runnable> background = new ArrayList<>();
        // The executor only collects the download task, so cancel can be clicked before any byte
        // is fetched; reset in finally restores normal running.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            offer.findViewById(R.id.ok).performClick();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.cancel).performClick();
        assertFalse(progress.isShowing());
        // The collected task then runs on a real thread and is joined, so the download happens
        // after the cancel, and idling delivers its main-thread result.
        Thread download = new Thread(background.get(0));
        download.start();
        download.join();
        shadowOf(Looper.getMainLooper()).idle();
        // File.length is 0 both for a missing file and for an empty one.
        assertEquals(0, apk.length());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void noNetworkNoCheck() throws Exception {
        ContentServer server = TestApp.server();
        TestApp.network(-1);
        long checks = updateChecks(server);
        TestApp.startHome();
        settle();
        assertEquals(checks, updateChecks(server));
    }

    @Test
    public void autoUpdateBoxDecidesTheCheckAtStart() throws Exception {
        ContentServer server = TestApp.server();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Auto update starts on, as the settings test expects, so this click turns it off.
        settings.findViewById(R.id.cb_setting_open_auto_update).performClick();
        settings.findViewById(R.id.ly_back).performClick();
        long checks = updateChecks(server);
        TestApp.startHome();
        settle();
        assertEquals(checks, updateChecks(server));
        assertNull(ShadowDialog.getLatestDialog());
        // The settings screen is still at hand after back, so a second click turns auto update on
        // again and the next start must bring the offer.
        settings.findViewById(R.id.cb_setting_open_auto_update).performClick();
        TestApp.startHome();
        awaitOffer();
    }
}
