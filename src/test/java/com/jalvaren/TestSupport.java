package com.jalvaren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the scan screens' tests share: running apps as the device scanner reads them, and waiting. */
public class TestSupport {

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

    static void runApps(String... packages) {
        runApps(new int[packages.length], packages);
    }

    /**
     * Runs processes: a user app per package holding the given KB, a system app and this app; half
     * the memory is in use. Forgets the packages stopped before.
     */
    static void runApps(int[] kb, String... packages) {
        ProcessShadow.pssKb.clear();
        ProcessShadow.killed.clear();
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
