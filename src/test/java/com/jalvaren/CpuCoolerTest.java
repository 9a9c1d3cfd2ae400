package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CpuCoolerTest.KillRecorder.class)
public class CpuCoolerTest {

    /** Records every package the app stops (the stock shadow keeps only the last). */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        static final Set<String> killed = new HashSet<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        KillRecorder.killed.clear();
    }

    /** Installs the packages and runs each in a process, beside the app's own one. */
    static void runApps(String... packages) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1000, new String[]{app.getPackageName()}));
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(app.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(packages[i], 2000 + i, new String[]{packages[i]}));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /**
     * Lets time pass, 20 ms a step on the looper's clock and on the real one (Lottie plays by the
     * real clock; frames come only as the looper's clock moves), until the condition holds.
     */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the scan and its animation run until the result shows (200 ms after the end). */
    private static CpuCoolScanCard scan(CoolOOOActivity activity) {
        CpuCoolScanCard card = (CpuCoolScanCard) ((BaseActivity) activity).view;
        await(() -> card.resultLayout.getVisibility() == View.VISIBLE);
        return card;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsTheTemperatureAndTheAppsAllSelected() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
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
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.hb)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ci).getVisibility());
        // The heading reads the last reading: 45.3 is past 40.
        CoolOOOActivity again = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        assertEquals(activity.getString(R.string.ct), text(again, R.id.cj));
    }

    @Test
    public void noRunningAppsOpensTheResultAtOnce() {
        runApps();
        CoolOOOActivity activity = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        scan(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoolOverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coolingStopsExactlyTheSelectedAppsAndSetsTheFlag() {
        runApps("com.example.maps", "com.example.chat", "com.example.game");
        CoolOOOActivity activity = Robolectric.buildActivity(CoolOOOActivity.class).setup().get();
        CpuCoolScanCard card = scan(activity);
        String unselected = card.scanResult.getApps().get(0).getPackageName();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.ci).performClick();

        Intent cool = shadowOf(activity).getNextStartedActivity();
        Set<String> expected = new HashSet<>(Arrays.asList("com.example.maps", "com.example.chat", "com.example.game"));
        expected.remove(unselected);
        assertEquals(expected, cool.getSerializableExtra("selectmemorychooseset"));
        assertEquals(CpuCoolScanCard.class.getName(), cool.getStringExtra("fromPage"));

        CoolOverActivity over = Robolectric.buildActivity(CoolOverActivity.class, cool).setup().get();
        await(() -> KillRecorder.killed.size() >= expected.size());
        assertEquals(expected, KillRecorder.killed);
        assertTrue(Prefs.getInstance().getBoolean("cpuCoolerIntercal"));
        await(() -> over.findViewById(R.id.h2).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Prefs.getInstance().getBoolean("cpuCoolerIntercal"));
    }
}
