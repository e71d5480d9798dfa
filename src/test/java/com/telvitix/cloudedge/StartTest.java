/*
 * Follows a first launch from splash through the moon screen to the home list, saving a screenshot
 * at each step. Native graphics mode gives those screenshots real pixels. Data waits use idleUntil
 * conditions, while the moon rise and the home rendering get fixed clock advances.
 */
package com.telvitix.cloudedge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.telvitix.cloudedge.activity.LaunchActivity;
import com.telvitix.cloudedge.activity.MainActivity;
import com.telvitix.cloudedge.activity.MoonRiseActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/** The start: splash, the moon intro on the first run, then home with the members the backend serves. Saves a PNG of each screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void firstRunGoesThroughTheMoonToTheHomeFeed() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class);
        screenshot(launch, "1-launch");
        idleUntil("splash to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return launch.isFinishing();
            }
        });
        MoonRiseActivity moon = next(launch, MoonRiseActivity.class);
        screenshot(moon, "2-moon");
        moon.findViewById(R.id.activity_moon_rise_iv_moon).performClick();
        // Moves the paused main looper's clock three seconds ahead, so the work posted by the moon
        // click has run before the screenshot.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        screenshot(moon, "3-moon-risen");
        moon.findViewById(R.id.activity_moon_rise_iv_enter).performClick();
        final MainActivity main = next(moon, MainActivity.class);
        final RecyclerView home = main.findViewById(R.id.activity_main_recycler_home);
        idleUntil("home members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than five adapter items is taken as the sign that the served members have
                // arrived.
                return home.getAdapter().getItemCount() > 5;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screenshot(main, "4-home");
        assertTrue(home.getChildCount() > 0);
    }
}
