/*
 * Tests the charging screen reached through ChargingManager's receiver. A power-connected
 * broadcast starts ChargeActivity only when the channel status on the app's model allows it. Once
 * open, the screen shows the battery level and refreshes battery and memory on timers while
 * resumed. It can be swiped away, turned off from its menu dialog, and it hands off to DismissAct
 * when left under a secure keyguard. connectPower prepares the status and sticky battery intent
 * before broadcasting, and openScreen builds the started activity and idles, so the tests read
 * settled views.
 */
package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.ChargeActivity;
import com.jalvaren.ui.DismissAct;
import com.jalvaren.ui.FreshApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The charging screen opened by the ChargingManager's receiver. */
@RunWith(RobolectricTestRunner.class)
public class ChargingScreenTest {

    /**
     * The application Robolectric made for the current test; its broadcasts and started activities
     * are what the tests inspect.
     */
    private FreshApp app;

    /**
     * ChargingManager keeps one instance per process, but Robolectric makes a new app for each
     * test: an instance left by an earlier test is cleared so that this test's app registers.
     */
    @Before
    public void registerForThisApp() throws Exception {
        app = FreshApp.getInstance();
        // The field names must match ChargingManager's declared fields, or getDeclaredField throws
        // NoSuchFieldException and every test fails in setup. instance is static, so it is read
        // with a null target, and the app comparison is by identity.
        Field instance = ChargingManager.class.getDeclaredField("instance");
        Field managerApp = ChargingManager.class.getDeclaredField("app");
        instance.setAccessible(true);
        managerApp.setAccessible(true);
        if (managerApp.get(instance.get(null)) != app) {
            instance.set(null, null);
            ChargingManager.register(app);
        }
    }

    private void connectPower(int channelStatus) {
        // The status is stored before any broadcast goes out, so the receiver reads it. Status 0
        // lets the screen open and 2 keeps it closed, as the tests show.
        app.getServiceFactory().getHolder().obtainModel().setStatus(channelStatus);
        // The sticky battery intent gives level 42 of scale 100, which the screen later shows as
        // 42%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Idling the main looper delivers the broadcasts to the registered receivers before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerConnectedOpensTheChargingScreenWithTheBatteryLevel() {
        Activity screen = openScreen().get();

        assertEquals("42%", ((TextView) screen.findViewById(R.id.o1)).getText().toString());
    }

    @Test
    public void noChargingScreenWhileTheChannelIsOff() {
        // Status 2: the broadcast arrives but no activity is started.
        connectPower(2);

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Connects power with status 0 and checks that ChargeActivity is what was started. It then
     * builds the activity from that very intent and idles once more, so work posted during setup
     * has run.
     */
    private ActivityController<ChargeActivity> openScreen() {
        connectPower(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ChargeActivity> screen = Robolectric.buildActivity(ChargeActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void refreshesEveryFiveAndTenSecondsWhileVisibleAndStopsWhenHidden() {
        ActivityController<ChargeActivity> screen = openScreen();
        TextView battery = screen.get().findViewById(R.id.o1);
        TextView memory = screen.get().findViewById(R.id.hp);
        // The new sticky intent has level 50 and no scale extra, and memory is set to 30% used.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        MainScreenTest.usedMemory(30);
        // After 5 s the battery text shows 50% but memory does not yet show 30%. After another 5 s
        // memory follows too, so battery refreshes every 5 s and memory every 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("50%", battery.getText().toString());
        assertFalse(memory.getText().toString().equals("30%"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("30%", memory.getText().toString());

        // Once paused, 20 s with level 60 and 70% memory change nothing: both timers stop while
        // the screen is not resumed.
        screen.pause();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60));
        MainScreenTest.usedMemory(70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("50%", battery.getText().toString());
        assertEquals("30%", memory.getText().toString());
    }

    /**
     * A single-pointer event at (x, 5) stamped with the current uptime; downTime and metaState are
     * 0.
     */
    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0);
    }

    @Test
    public void swipingItAwayClosesIt() {
        Activity screen = openScreen().get();
        // The swipe target is the first child of the container mn.
        SlidingLayout sliding = (SlidingLayout) ((ViewGroup) screen.findViewById(R.id.mn)).getChildAt(0);
        int width = sliding.getWidth();

        // Down at x=1, move and up at three quarters of the width: a drag far enough for the
        // layout to close the screen. The second of idling runs whatever it posts.
        sliding.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        sliding.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, width * 3 / 4));
        sliding.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, width * 3 / 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A positive width shows layout has happened. With width 0 the drag would go from 1 to 0
        // and prove nothing.
        assertTrue(width > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuDialogsNegativeButtonTurnsTheChargingScreenOff() {
        Activity screen = openScreen().get();
        // Opens the menu from p5 and picks hq in the popup, which shows an AlertDialog.
        screen.findViewById(R.id.p5).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.hq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the negative button and an idle, charging is off in the clean settings and the
        // screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(app.getSettings().getCleanSettings().isChargingEnabled());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingItWhileASecureKeyguardIsSetOpensDismissAct() {
        ActivityController<ChargeActivity> screen = openScreen();
        // The keyguard is marked secure before the screen is stopped. Leaving is what triggers the
        // check, and it then starts DismissAct, which finishes itself as soon as it is set up.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        screen.pause().stop();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DismissAct.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(DismissAct.class, started).setup().get().isFinishing());
    }
}
