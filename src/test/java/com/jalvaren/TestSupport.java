/*
 * Helpers the Robolectric tests share. runApps and install put packages and running processes into
 * the shadowed package and activity managers. put writes files on external storage, await moves
 * both clocks on until a condition holds, and text reads a view's text. ProcessShadow keeps its
 * memory map and stopped-package set in static fields. runApps clears them on each call, so tests
 * that read ProcessShadow.killed must call runApps first.
 */
package com.jalvaren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** What the tests share: apps and files as the app reads them, running apps, and waiting. */
public class TestSupport {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks
     * (robolectric#11520), so this one stands in (robolectric.properties): no wallpaper is set.
     */
    @Implements(WallpaperManager.class)
    public static class NoWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            return null;
        }
    }

    /**
     * Gives each running process the memory the test set (the stock ActivityManager has none) and
     * records every package the app stops (the stock shadow keeps only the last).
     */
    @Implements(ActivityManager.class)
    public static class ProcessShadow extends ShadowActivityManager {
        /**
         * Maps pid to the KB reported as dalvikPss, and is static so tests and every shadow
         * instance share it.
         */
        static final Map<Integer, Integer> pssKb = new HashMap<>();
        /**
         * Only runApps clears it, so it otherwise collects stops across calls.
         */
        static final Set<String> killed = new HashSet<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // A pid that runApps never set reports 0 KB.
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
        // new int[n] is zero-filled, so every user app holds 0 KB.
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
        // The loop runs one past the packages, and that extra index is the system app
        // com.android.phone with FLAG_SYSTEM and 9000 KB; three packages take pids 100 to 102 and
        // the phone takes 103.
        for (int i = 0; i <= packages.length; i++) {
            String name = i < packages.length ? packages[i] : "com.android.phone";
            install(name, "App " + i, 0, i < packages.length ? 0 : ApplicationInfo.FLAG_SYSTEM);
            processes.add(new ActivityManager.RunningAppProcessInfo(name, 100 + i, new String[]{name}));
            ProcessShadow.pssKb.put(100 + i, i < packages.length ? kb[i] : 9000);
        }
        // This app's own process uses pid 99 and 9000 KB, like the system app.
        processes.add(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 99,
                new String[]{app.getPackageName()}));
        ProcessShadow.pssKb.put(99, 9000);
        ShadowActivityManager manager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        manager.setProcesses(processes);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4294967296 bytes total and 2L << 30 is half of it available, so half is in
        // use.
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        manager.setMemoryInfo(memory);
    }

    /** Installs an app with the given flags whose package file has the given size. */
    static void install(String packageName, String label, long size, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file exactly size bytes without writing them, and sourceDir
            // points at it so the app can read the package size.
            file.setLength(size);
        } catch (IOException e) {
            // I/O failures become AssertionError so the test fails at once.
            throw new AssertionError(e);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Writes a file of the given size under external storage, modified at the given time. */
    static File put(String path, int size, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates any missing folders on the path first, and setLastModified then sets the
        // time the tests use to tell pictures apart.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Lets time pass, 20 ms a step on the looper's clock and on the real one (Lottie plays by the
     * real clock; frames come only as the looper's clock moves), until the condition holds.
     */
    static void await(BooleanSupplier condition) {
        // Up to 500 steps of 20 ms, about 10 s on each clock; the final assertTrue fails the test
        // if the condition still does not hold.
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
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
