package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.RAMViewu;
import com.jalvaren.ui.RAOver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryBoosterTest.ProcessShadow.class)
public class MemoryBoosterTest {

    /**
     * Gives each running process the memory the test set (the stock ActivityManager has none) and
     * records every package the app stops (the stock shadow keeps only the last).
     */
    @Implements(ActivityManager.class)
    public static class ProcessShadow extends ShadowActivityManager {
        static final Map<Integer, Integer> pssKb = new HashMap<>();
        static final Set<String> killed = new HashSet<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = pssKb.getOrDefault(pids[i], 0);
            }
            return infos;
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    @Before
    public void setUp() {
        ProcessShadow.pssKb.clear();
        ProcessShadow.killed.clear();
    }

    /** Runs processes: a user app per package holding the given KB, a system app and this app. */
    private static void runApps(String[] packages, int... kb) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i <= packages.length; i++) {
            String name = i < packages.length ? packages[i] : "com.android.phone";
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            info.applicationInfo.flags = i < packages.length ? 0 : ApplicationInfo.FLAG_SYSTEM;
            shadowOf(app.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(name, 100 + i, new String[]{name}));
            ProcessShadow.pssKb.put(100 + i, i < packages.length ? kb[i] : 9000);
        }
        processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 99,
                new String[]{app.getPackageName()}));
        ProcessShadow.pssKb.put(99, 9000);
        ShadowActivityManager manager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        manager.setProcesses(processes);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        manager.setMemoryInfo(memory);
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the scan and waits for its list: header, one row per app, footer. */
    private static RAMViewu scan(int apps) {
        RAMViewu activity = Robolectric.buildActivity(RAMViewu.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.getAdapter().getItemCount() == apps + 2);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void scanListsTheOtherUserAppsCheckedWithTheirTotalLessFacebook() {
        await(() -> AppConfig.getInstance().isInitialized());
        runApps(new String[]{"com.example.maps", "com.facebook.katana", "com.example.chat"}, 2048, 1024, 1536);

        RAMViewu activity = scan(2);

        Set<String> listed = new HashSet<>();
        for (AppJunkItem item : FreshApp.getInstance().getDeviceScanner().getScanResults().getCpuReport().getApps()) {
            assertTrue(item.isChecked());
            listed.add(item.getPackageName());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.chat")), listed);
        assertEquals("3.5", text(activity, R.id.q_));
        assertEquals("3.5MB", text(activity, R.id.qk));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bu).getVisibility());
    }

    @Test
    public void boostStopsExactlyTheCheckedAppsAndShowsTheFreedSize() {
        runApps(new String[]{"com.example.maps", "com.example.chat", "com.example.game"}, 1024, 2048, 3072);
        RAMViewu activity = scan(3);
        RecyclerView list = activity.findViewById(R.id.hb);
        // Unchecks the second app's row (position 0 is the header).
        list.getLayoutManager().findViewByPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.0MB", text(activity, R.id.qk));

        activity.findViewById(R.id.bu).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RAOver.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ActivityController<RAOver> controller = Robolectric.buildActivity(RAOver.class, intent).create();
        assertTrue(Prefs.getInstance().getBoolean("memoryBoosterInterval"));
        RAOver over = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.game")), ProcessShadow.killed);
        assertEquals(View.VISIBLE, over.findViewById(R.id.h1).getVisibility());
        assertEquals("4.0MB", text(over, R.id.qi));
        // The hub clears the flag after 5 minutes (the paused clock may pass them while Lottie loads).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Prefs.getInstance().getBoolean("memoryBoosterInterval"));
    }
}
