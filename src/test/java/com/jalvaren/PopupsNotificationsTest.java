/*
 * Tests of the popups and notification the app raises on its own. An install broadcast leads to
 * AppInstallAct. A screen-on intent leads to AutoCleanAct only once auto-clean is on. The
 * ScanScheduler posts notification 6 when memory use is high. Each popup is found through
 * nextStarted as the next activity the application started, then built from that intent. The
 * ActivityManager shadow supplies the processes and memory figures the app reads.
 */
package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AppInstallAct;
import com.jalvaren.ui.AutoCleanAct;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.RAMViewu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PopupsNotificationsTest {

    /**
     * The shared application, used for its services, its settings and the activities it starts.
     */
    private final FreshApp app = FreshApp.getInstance();

    /**
     * Idles first so posted work that starts an activity has run, and returns null when nothing
     * was started, which the screen-on test relies on.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) app).getNextStartedActivity();
    }

    @Test
    public void installBroadcastOpensTheInstallPopupWithTheSizeRating() throws Exception {
        // The package file is 9 * 1024 * 1024 bytes, and the popup is expected to rate that size
        // with string bj.
        TestSupport.install("com.example.game", "Game", 9L * 1024 * 1024, 0);
        InstalledAppsTest.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");

        Intent intent = nextStarted();
        assertEquals(AppInstallAct.class.getName(), intent.getComponent().getClassName());
        AppInstallAct popup = Robolectric.buildActivity(AppInstallAct.class, intent).setup().get();
        assertEquals("Game", ((TextView) popup.findViewById(R.id.eo)).getText().toString());
        assertEquals(app.getString(R.string.bj), ((TextView) popup.findViewById(R.id.b9)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.b_).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the ad, once loaded", 1, ((ViewGroup) popup.findViewById(R.id.a7)).getChildCount());
        popup.findViewById(R.id.ca).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void screenOnWithSmartCleanOpensAutoCleanWhichStopsTheRunningApps() throws Exception {
        TestSupport.install("com.example.chat", "Chat", 1024, 0);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.example.chat", 4242, new String[] {"com.example.chat"});
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));

        // ChargingManager keeps the first test's receiver, so the screen broadcast is handed on
        // as its receiver does.
        ChargingManager.getInstance().handleIntent(new Intent(Intent.ACTION_SCREEN_ON));
        // With auto-clean off the screen-on intent starts nothing.
        assertNull("smart clean is off", nextStarted());
        app.getSettings().getCleanSettings().setAutoCleanEnabled(true);
        ChargingManager.getInstance().handleIntent(new Intent(Intent.ACTION_SCREEN_ON));

        Intent intent = nextStarted();
        assertEquals(AutoCleanAct.class.getName(), intent.getComponent().getClassName());
        AutoCleanAct popup = Robolectric.buildActivity(AutoCleanAct.class, intent).setup().get();
        TextView summary = popup.findViewById(R.id.bi);
        // Polls up to 100 steps of 50 ms of looper time, at most 5 s, until the summary ends in
        // "MB"; the assertion after it prints the last text if that never happens.
        for (int i = 0; i < 100 && !summary.getText().toString().endsWith("MB"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(summary.getText().toString(), summary.getText().toString().endsWith("MB"));
        // The stock shadow keeps the last package passed to killBackgroundProcesses, which must be
        // chat here.
        assertEquals("com.example.chat", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void highMemoryPostsTheMemoryNotificationWhoseTapOpensTheBoosterAndIsReported() {
        // 100 of 1000 available is 90% in use, which the test expects to raise the memory
        // notification.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.getScanScheduler().setPaused(true);
        // One full INTERVAL passes while paused; after unpausing, one more interval is enough to
        // post notification id 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScanScheduler.INTERVAL));
        assertEquals("nothing while paused", 0, shadowOf(notifications).getAllNotifications().size());
        app.getScanScheduler().setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScanScheduler.INTERVAL));

        Notification notification = shadowOf(notifications).getNotification(6);
        assertNotNull(notification);
        // The tap intent opens RAMViewu with notification_type 6, and starting it must log the
        // click under the FreshApp tag.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RAMViewu.class.getName(), tap.getComponent().getClassName());
        assertEquals(6, tap.getIntExtra("notification_type", 0));
        Robolectric.buildActivity(RAMViewu.class, tap).setup();
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FreshApp")) {
            reported |= item.msg.equals("fun/click/clean_notification_6");
        }
        assertTrue(reported);
    }
}
