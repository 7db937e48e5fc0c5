/*
 * A Robolectric test with its own main method. main runs it through JUnitCore, prints every
 * failure trace, and exits with 0 on success or 1 otherwise. The test starts one Activity and lets
 * the main looper advance for a while. It then prints the visible view tree and any dialog still
 * showing, and renders the window into a bitmap.
 */
package com.zendevio.song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric against the content server stand-in: the launcher screen, or
 * the Activity named by the system property app.activity. Prints the screen and saves
 * target/screen.png. Run with: mvn -q test-compile exec:java [-Dapp.activity=MallActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // An empty property means the home screen through TestApp.startHome. A name containing a
        // dot is used as a full class name, and a bare name such as MallActivity is prefixed with
        // the app's ui package.
        String name = System.getProperty("app.activity", "");
        Activity activity;
        if (name.isEmpty()) {
            activity = TestApp.startHome();
        } else {
            TestApp.server();
            Class<?> type = Class.forName(name.contains(".") ? name : "com.zendevio.song.ui." + name);
            // asSubclass throws if the class is not an Activity, and setup drives the activity
            // through its lifecycle until it is resumed and visible.
            activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        }
        // 40 passes each advance 100 ms of looper time and sleep 50 ms of real time. That gives 4
        // seconds of scheduled main-thread work, plus real time for background responses to
        // arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(screen, "  ");
        // Only the most recent dialog is printed, and only if it is still showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Any Throwable from rendering or writing the file is caught and printed, so a missing
        // screenshot never fails the run. A zero-sized window also ends up here, because
        // createBitmap rejects a zero width or height.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Screenshot: target/screen.png");
        } catch (Throwable e) {
            System.out.println("No screenshot on this machine: " + e);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id print no id; the others print their resource entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView, including buttons, shows its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
