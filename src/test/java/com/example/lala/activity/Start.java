package com.example.lala.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches WelcomeActivity as the launcher does, follows it into
 * MainActivity, waits for the market tab's server data, prints the screen and writes
 * target/start.png (a tall screen, so that the whole market tab shows). Left out of the default test run.
 */
@Config(qualifiers = "w360dp-h1300dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // Built as the launcher does, with ACTION_MAIN and CATEGORY_LAUNCHER, so WelcomeActivity
        // starts as on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.example.lala.activity", WelcomeActivity.class.getName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Advances the main looper two seconds and runs what falls due, so any work
        // WelcomeActivity posts with a delay runs first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final MainActivity main = next(welcome, MainActivity.class);
        // A filled title marks that the market tab's server data has arrived.
        waitUntil(() -> ((TextView) main.findViewById(R.id.zhuanti_title)).length() > 0);
        Thread.sleep(1000);
        waitUntil(() -> true);
        System.out.println("---- screen ----\n" + screen(main) + "----------------");
        screenshot(main, "target/start.png");
        System.out.println("screenshot: target/start.png");
    }
}
