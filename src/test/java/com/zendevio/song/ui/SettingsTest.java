/*
 * Drives the settings screen that home's settings entry opens. The four check boxes show and store
 * their preferences, the sleep-time popup stores minutes, the feedback screen counts characters
 * and posts to the content server, and the about entry shows the version name. Every test reaches
 * the screen by clicking on home and building the started activity from the captured intent, so
 * the screen gets the same extras a real launch gives it. Storage is checked through
 * ZendevioApplication.settings, through AppSettings, and by building a second SettingActivity from
 * the same intent, which can only show values read back from storage.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zendevio.song.AppSettings;
import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.stub.ContentServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The order here is the order boxes() reports in, so the expected arrays below read: 3g
     * notice, auto update, eyeshield notice, wifi-only download.
     */
    private static final int[] BOXES = {R.id.cb_setting_switch_3g_network_nortice, R.id.cb_setting_open_auto_update,
            R.id.cb_setting_halfhour_eyeshield_notice, R.id.cb_setting_download_wifi};

    /** The screen that a click on the view of the given id starts, built with its intent. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // If the click starts nothing, getNextStartedActivity gives null and the next line fails
        // with a NullPointerException instead of an assertion message.
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class name before building catches a click that opened some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the boxes in BOXES order; a view at one of those ids that is not a CheckBox would
     * throw ClassCastException.
     */
    private static boolean[] boxes(Activity settings) {
        boolean[] checked = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) {
            checked[i] = ((CheckBox) settings.findViewById(BOXES[i])).isChecked();
        }
        return checked;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void boxesShowStoredValuesAndStoreChanges() throws Exception {
        // Only the 3g notice and the wifi-only download are seeded false, and the other two keep
        // their defaults, which the next assertion expects to be true; commit writes at once, so
        // the activity sees these values when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("switch3gNetworkNortice", false).putBoolean("downloadWifi", false).commit();
        SettingActivity settings = open(TestApp.startHome(), R.id.shougong_setting, SettingActivity.class);
        // Seeded false, default true, default true, seeded false, in BOXES order.
        assertTrue(Arrays.equals(new boolean[] {false, true, true, false}, boxes(settings)));
        // Each click flips one box, so the stored values must become the inverse of the ones just
        // asserted.
        for (int id : BOXES) {
            settings.findViewById(id).performClick();
        }
        AppSettings stored = ZendevioApplication.settings;
        assertTrue(stored.isSwitch3gNotice());
        assertTrue(stored.isDownloadWifiOnly());
        assertFalse(stored.isAutoUpdate());
        assertFalse(stored.isEyeshieldNotice());
        settings.findViewById(R.id.ly_back).performClick();
        assertTrue(settings.isFinishing());
        // A fresh screen from the same intent has no views in common with the first one, so {true,
        // false, false, true} here proves the toggles were written to storage.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        assertTrue(Arrays.equals(new boolean[] {true, false, false, true}, boxes(again)));
    }

    @Test
    public void sleepTimeChoicesStoreTheMinutes() throws Exception {
        SettingActivity settings = open(TestApp.startHome(), R.id.shougong_setting, SettingActivity.class);
        int[] items = {R.id.path_popu_item_15min, R.id.path_popu_item_30min, R.id.path_popu_item_45min,
                R.id.path_popu_item_1hour, R.id.path_popu_item_2hour};
        int[] labels = {R.string.setting_15min, R.string.setting_30min, R.string.setting_45min,
                R.string.setting_1hour, R.string.setting_2hour};
        // The three arrays run in parallel: index 3, for example, pairs the one-hour item, its
        // label and 60 minutes.
        int[] minutes = {15, 30, 45, 60, 120};
        for (int i = 0; i < items.length; i++) {
            // The popup is reopened each round because choosing an item closes it, as the
            // assertion after the click shows.
            settings.findViewById(R.id.ly_setting_sleep_time).performClick();
            assertTrue(settings.sleepTimePopup.isShowing());
            settings.sleepTimePopup.getContentView().findViewById(items[i]).performClick();
            assertFalse(settings.sleepTimePopup.isShowing());
            assertEquals(settings.getString(labels[i]), text(settings, R.id.tv_setting_sleep_time));
            assertEquals(minutes[i], AppSettings.getSleepMinutes(settings));
        }
        // The loop's last round picked two hours, so a new screen must read that choice back and
        // show its label.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        assertEquals(settings.getString(R.string.setting_2hour), text(again, R.id.tv_setting_sleep_time));
    }

    @Test
    public void feedbackCountsAndSends() throws Exception {
        ContentServer server = TestApp.server();
        SettingActivity settings = open(TestApp.startHome(), R.id.shougong_setting, SettingActivity.class);
        FeedBackActivity feedback = open(settings, R.id.ly_setting_feedback, FeedBackActivity.class);
        // server.requests also holds the requests home made at start, so only entries from this
        // index on belong to this test.
        int sent = server.requests.size();
        // With the content still empty, submit only raises a toast; the later count of exactly one
        // feedback request shows that nothing was sent here.
        feedback.submitButton.performClick();
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        feedback.contentEdit.setText("多一些儿歌");
        // The counter shows remaining over limit: the content has 5 characters, and 200 - 5 = 195.
        assertEquals("195/200", text(feedback, R.id.tvTextLimit));
        feedback.contactEdit.setText("mum@example.com");
        feedback.submitButton.performClick();
        // The post completes asynchronously, so the test polls for the success toast instead of
        // checking right away.
        TestApp.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is copied before streaming because the server may still be appending to it.
        List<String> requests = new ArrayList<>(server.requests);
        // Exactly one post to the feedback path must come after the index saved before the first
        // submit.
        assertEquals(1, requests.subList(sent, requests.size()).stream()
                .filter("/action/app-feedback.php"::equals).count());
        // server.feedback keeps the fields of each post received; the last entry belongs to this
        // submit.
        assertEquals("多一些儿歌", server.feedback.get(server.feedback.size() - 1).get("content"));
        assertEquals("mum@example.com", server.feedback.get(server.feedback.size() - 1).get("contact"));
    }

    /** A failed request, and the server's failure answer, end on the retry message. */
    @Test
    public void feedbackFailureShowsRetryMessage() throws Exception {
        SettingActivity settings = open(TestApp.startHome(), R.id.shougong_setting, SettingActivity.class);
        FeedBackActivity feedback = open(settings, R.id.ly_setting_feedback, FeedBackActivity.class);
        feedback.contentEdit.setText("多一些儿歌");
        // The stand-in answers 404 under a path it does not serve.
        System.setProperty("zendevio.server", TestApp.server().url + "/gone");
        // The finally block calls TestApp.server() whatever the outcome, as the other tests do
        // after changing this property.
        try {
            feedback.submitButton.performClick();
            // Waits for the first toast, then sleeps and idles the main looper so a toast posted
            // later by the finish callback has replaced it before the check.
            TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TestApp.server();
        }
        assertEquals("提交失败，请重试!", ShadowToast.getTextOfLatestToast());
        // The handler is driven directly, with a 200 status whose msg is 0, to cover a failure
        // answer from the server rather than a failed request; it must end on the same retry text.
        FeedBackResponseHandler answer = new FeedBackResponseHandler(feedback);
        answer.onSuccess(200, null, new JSONObject().put("msg", 0));
        answer.onFinish();
        assertEquals("提交失败，请重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionName() throws Exception {
        SettingActivity settings = open(TestApp.startHome(), R.id.shougong_setting, SettingActivity.class);
        // The settings row shows the version name with a leading v, and the about screen shows it
        // bare.
        assertEquals("v1.8", text(settings, R.id.tv_setting_about_us));
        AboutUsActivity about = open(settings, R.id.ly_setting_about_us, AboutUsActivity.class);
        assertEquals("1.8", text(about, R.id.id_current_versionCode));
    }
}
