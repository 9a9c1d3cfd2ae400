/*
 * Opens SplashAct with a MAIN/LAUNCHER intent and waits for the next activity it starts. It then
 * builds that activity from the started intent and requires it to be MainAct, printing each
 * screen's simple name on the way.
 */
package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvaren.ui.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app from its launcher and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherReachesMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class, launch).setup();
        Activity screen = splash.get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Polls at most 50 times until an activity has been started. Each pass sleeps 100 ms of
        // real time, so work on other threads can progress, and idles 500 ms of looper time, so
        // delayed tasks fire. That allows at most 5 s of real time and 25 s of looper time.
        for (int i = 0; i < 50 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Whatever was started is built and set up from its component name. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        assertEquals("com.jalvaren.ui.MainAct", next.getComponent().getClassName());
    }
}
