/*
 * Covers the CPU cooler flow on CoolOOOActivity, whose view is a CpuCoolScanCard. A sticky battery
 * intent supplies the temperature, and TestSupport.runApps fakes the running apps. After the scan
 * shows its result, the tests check the listed apps, the select-all behaviour and the hand-off to
 * CoolOverActivity. That hand-off carries the selected package set and the page it came from.
 * CoolOverActivity is expected to stop exactly those packages through ProcessShadow and to set
 * cpuCoolerIntercal, which reads false again after five minutes of looper time.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.runApps;
import static com.jalvaren.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvaren.TestSupport.ProcessShadow;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.CoolOOOActivity;
import com.jalvaren.ui.CoolOverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.ProcessShadow.class)
public class CpuCoolerTest {

    @Before
    public void setUp() {
        // Runs before every test, so the scan card's animations play with Robolectric's
        // choreographer paused.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the scan and its animation run until the result shows (200 ms after the end). */
    private static CpuCoolScanCard scan(CoolOOOActivity activity) {
        // The cast assumes CoolOOOActivity keeps a CpuCoolScanCard in BaseActivity's view field. A
        // resultLayout turning visible ends the wait.
        CpuCoolScanCard card = (CpuCoolScanCard) ((BaseActivity) activity).view;
        await(() -> card.resultLayout.getVisibility() == View.VISIBLE);
        return card;
    }

    @Test
    public void scanShowsTheTemperatureAndTheAppsAllSelected() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // The temperature extra is in tenths of a degree: 453 is shown as "45.3".
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 453);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        runApps("com.example.maps", "com.example.chat");

        CoolOOOActivity activity = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        CpuCoolScanCard card = scan(activity);

        assertEquals("45.3", text(activity, R.id.pp));
        Set<String> listed = new HashSet<>();
        for (AppJunkItem item : card.scanResult.getApps()) {
            assertTrue(item.isChecked());
            listed.add(item.getPackageName());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.chat")), listed);
        // Two apps give four adapter items, two beyond the app entries.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.hb)).getAdapter().getItemCount());
        // View ci is visible while every app is selected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ci).getVisibility());
        // The heading reads the temperature as the screen opens: 45.3 is past 40.
        assertEquals(activity.getString(R.string.ct), text(activity, R.id.cj));
    }

    @Test
    public void selectAllAfterUntickingOneSelectsEveryApp() {
        runApps("com.example.maps", "com.example.chat");
        CoolOOOActivity activity = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        CpuCoolScanCard card = scan(activity);
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the first app, so this click leaves a partial selection. One click on
        // position 0 then checks every app again rather than clearing them.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        for (AppJunkItem item : card.scanResult.getApps()) {
            assertTrue(item.isChecked());
        }
    }

    @Test
    public void noRunningAppsOpensTheResultAtOnce() {
        runApps();
        CoolOOOActivity activity = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        scan(activity);

        // With no apps the scan goes straight on: CoolOverActivity is started and the scanning
        // activity finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoolOverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coolingStopsExactlyTheSelectedAppsAndSetsTheFlag() {
        runApps("com.example.maps", "com.example.chat", "com.example.game");
        CoolOOOActivity activity = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        CpuCoolScanCard card = scan(activity);
        // scanResult index 0 is the app behind adapter position 1, unselected just below.
        String unselected = card.scanResult.getApps().get(0).getPackageName();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.ci).performClick();

        Intent cool = shadowOf(activity).getNextStartedActivity();
        Set<String> expected = new HashSet<>(Arrays.asList("com.example.maps", "com.example.chat", "com.example.game"));
        expected.remove(unselected);
        // The intent carries the selected packages under the same key the battery saver uses.
        // Three apps minus the unselected one leaves two.
        assertEquals(expected, cool.getSerializableExtra("selectmemorychooseset"));
        // fromPage names the sender by CpuCoolScanCard's class name.
        assertEquals(CpuCoolScanCard.class.getName(), cool.getStringExtra("fromPage"));

        CoolOverActivity over = Robolectric.buildActivity(CoolOverActivity.class, cool).setup().get();
        // Stopping is asynchronous: wait for enough kills, then require the exact set, so the
        // unselected app was left alone.
        await(() -> ProcessShadow.killed.size() >= expected.size());
        assertEquals(expected, ProcessShadow.killed);
        assertTrue(Prefs.getInstance().getBoolean("cpuCoolerIntercal"));
        await(() -> over.findViewById(R.id.h2).getVisibility() == View.VISIBLE);
        // Five minutes of looper time run any delayed work; after it the flag reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Prefs.getInstance().getBoolean("cpuCoolerIntercal"));
    }
}
