/*
 * Test helper that starts the content server, routes the app to it, and launches the app's screens
 * under Robolectric. The server is created on the first call to server() and reused after that.
 * Every call to server() rewrites the "zendevio.server" property, so a test that points the
 * property elsewhere gets the real address back by calling it again. addVideos and removeVideos
 * share the addedVideos count, and await steps the main looper while background requests finish.
 */
package com.zendevio.song;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zendevio.song.stub.ContentServer;
import com.zendevio.song.ui.SongMainActivity;
import com.zendevio.song.ui.StartupActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the content server stand-in, points ApiClient at it, and runs the main looper. */
public final class TestApp {
    /**
     * Created on first use and kept in a static field, so every later call in the same class
     * loader gets the same server and catalogue.
     */
    private static ContentServer server;
    /**
     * Counts the videos appended by addVideos that are not yet removed; removeVideos takes exactly
     * this many entries off the end of the catalogue.
     */
    private static int addedVideos;

    /**
     * Sets the property on every call, not only when the server is created, because tests point it
     * at other addresses and rely on this call to restore it.
     */
    public static ContentServer server() throws Exception {
        if (server == null) {
            server = new ContentServer();
        }
        System.setProperty("zendevio.server", server.url);
        return server;
    }

    /** Adds videos to the server's catalogue, ids from firstId, names prefix + number, until removeVideos. */
    public static void addVideos(int count, int firstId, int tid, int subject, String prefix) throws Exception {
        // The counter rises once per appended video, so addVideos(25, 700, ...) adds ids 700 to
        // 724, named prefix + 0 to prefix + 24, and leaves addedVideos at 25.
        for (int i = 0; i < count; i++, addedVideos++) {
            server().catalog.getJSONArray("videos").put(new JSONObject().put("id", firstId + i).put("tid", tid)
                    .put("subject", subject).put("name", prefix + i).put("play", 1).put("like", 1));
        }
    }

    public static void removeVideos() throws Exception {
        // Removes from the end of the "videos" array, so it only works if the added videos are
        // still the last entries.
        for (; addedVideos > 0; addedVideos--) {
            server().catalog.getJSONArray("videos").remove(server().catalog.getJSONArray("videos").length() - 1);
        }
    }

    /** Sets the active network: a ConnectivityManager type, or none below 0. */
    public static void network(int type) {
        // The shadow's active network is what the app's ConnectivityManager reports, so a null
        // here reads as no connection at all.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments give a CONNECTED, available network of the requested type with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds, while requests come back from the server. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Real time limits the wait to 30 s, because the server answers on other threads that the
        // looper's clock does not drive.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before each step, so an await on something already true returns
        // without idling the looper at all.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the looper clock forward 50 ms to run due messages, then sleeps 20
            // ms of real time so that server and download threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The app from its launcher: the start screen, then the home screen it hands on to. */
    public static SongMainActivity startHome() throws Exception {
        // Makes sure the server exists and the property points at it before the start screen makes
        // any request.
        server();
        StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Three seconds of looper time are given for the start screen to finish and start its
        // successor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(start).getNextStartedActivity();
        if (!start.isFinishing() || next == null) {
            throw new AssertionError("the start screen did not hand on");
        }
        // The home screen is built from the exact intent the start screen sent, so it gets the
        // same extras as a real launch.
        return Robolectric.buildActivity(SongMainActivity.class, next).setup().get();
    }
}
