package com.example.lala.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lala.server.LalaServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server (fresh seed for each test), waiting on the
 * main looper for xUtils' callbacks, and what a user sees on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        // Start comes before reset, so every test begins from the seed whatever an earlier test
        // changed.
        LalaServer.start();
        LalaServer.reset();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not looper time, because replies arrive on xUtils' own
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Callbacks posted from other threads only run when the main looper is idled, so idle
            // comes before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds when time runs out
            // still passes; fail() throws and ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // This gives background requests time to post their replies.
            Thread.sleep(20);
        }
    }

    /** The texts of every shown TextView below the view, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view and everything under it are left out.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so no blank lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Opens the screen that the given one started last, as the system would (waiting for it when a
     * server answer starts it), keeping its controller so that it can be left and resumed.
     */
    protected static <T extends Activity> ActivityController<T> follow(final Activity from, Class<T> cls) throws Exception {
        // A screen started from a server reply only shows up after the looper runs.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // This consumes the intent, so a later call sees the screen started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return follow(from, cls).get();
    }

    protected static void click(View v) throws Exception {
        v.performClick();
        // This runs the looper once and returns at once.
        waitUntil(() -> true);
    }

    /** Taps a, then b at once; both replies come in before the main looper runs, only b's shows. */
    protected static void twice(View a, View b) throws Exception {
        a.performClick();
        b.performClick();
        // The looper is not run here, so both replies are queued before the caller runs it.
        Thread.sleep(500);
    }

    /** A finger drag on a refresh layout: positive dp pulls down, negative pulls up; 0 is a tap on any view. */
    protected static void pull(View layout, float dp) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // This converts dp to pixels; 100 dp at density 2 is 200 px.
        float d = dp * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + d / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + d, 0));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void screenshot(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out; a width or height of zero makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
