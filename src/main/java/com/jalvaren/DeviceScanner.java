/*
 * Every job writes one field of the shared ScanResults, then posts its event through a new
 * EventDispatcher, so a presenter should read that field only after the event arrives on the main
 * thread. The quick readings run on the caller's thread, while the two app scans share one
 * background thread, so they queue rather than overlap. readBattery backs both the charge and the
 * temperature readings.
 */
package com.jalvaren;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Debug;

import com.jalvaren.ui.FreshApp;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device (memory in use, battery charge, CPU temperature), scans the running and the
 * installed apps, and stops the chosen ones. Each job keeps its result in {@link #getScanResults()}
 * and then hands its event (status 0) to the presenter of the activity that asked. The app scans
 * run off the main thread.
 */
public class DeviceScanner {

    private final FreshApp app;

    /**
     * One shared result holder; each job overwrites its own field, so a later run replaces an
     * earlier reading.
     */
    private final ScanResults results = new ScanResults();

    /**
     * A single thread, so startScan and scanApps jobs run in submission order, never at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DeviceScanner(FreshApp app) {
        this.app = app;
    }

    public ScanResults getScanResults() {
        return results;
    }

    /** Memory in use, from ActivityManager.getMemoryInfo; also the charging screen's ring. */
    public void loadMemoryInfo(BaseActivity activity) {
        int percent = readMemoryPercent();
        results.memoryInfo = new MemoryInfo(percent);
        // The ring gets the same percentage as the memory reading.
        results.ringInfo = new RingInfo(percent);
        new EventDispatcher(activity).dispatch(new MemoryEvent(0), null);
    }

    /** The battery charge, from the sticky ACTION_BATTERY_CHANGED. */
    public void loadChargeInfo(BaseActivity activity) {
        results.chargeInfo = new ChargeInfo(readChargePercent());
        new EventDispatcher(activity).dispatch(new ChargeEvent(0), null);
    }

    /** The CPU temperature, read as the battery's. */
    public void loadCpuStatus(BaseActivity activity) {
        // A value of 315 reads as 31.5 degrees; without a sticky battery broadcast the reading is
        // 0.
        results.cpuStatus = readCpuStatus();
        new EventDispatcher(activity).dispatch(new CpuStateEvent(0), null);
    }

    /**
     * Lists the running user apps of other packages, each with the memory its processes hold, and
     * their total in MB (CpuReportEvent). The CPU temperature is read again first (CpuStateEvent).
     */
    public void startScan(final BaseActivity activity) {
        // Runs on the caller's thread before the scan is queued, so the temperature event is
        // posted ahead of the report event.
        loadCpuStatus(activity);
        executor.execute(() -> {
            results.cpuReport = scanRunningApps();
            new EventDispatcher(activity).dispatch(new CpuReportEvent(0), null);
        });
    }

    /** Asks the system to stop the given packages' background processes. */
    public void boost(BaseActivity activity, Set<String> packages) {
        // A result screen opened again within its interval has no apps to stop.
        if (packages != null) {
            ActivityManager manager = getActivityManager();
            for (String packageName : packages) {
                manager.killBackgroundProcesses(packageName);
            }
        }
        // Dispatched even when packages is null, so the asking screen always hears back.
        new EventDispatcher(activity).dispatch(new CpuCompletedEvent(0), null);
    }

    /** Lists the installed user apps with their APK size and first install time. */
    public void scanApps(final BaseActivity activity) {
        executor.execute(() -> {
            PackageManager pm = app.getPackageManager();
            List<AppEntry> apps = new ArrayList<>();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                ApplicationInfo appInfo = info.applicationInfo;
                // System apps are skipped; updated system apps keep FLAG_SYSTEM and are skipped
                // too.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // Size is the base package file's length in bytes, 0 if it cannot be read; label
                // and icon are loaded here, on the background thread.
                apps.add(new AppEntry(info.packageName, appInfo.loadLabel(pm).toString(),
                        appInfo.loadIcon(pm), new File(appInfo.sourceDir).length(),
                        info.firstInstallTime));
            }
            // The whole list replaces the previous one in one assignment, once it is complete.
            results.appList = apps;
            new EventDispatcher(activity).dispatch(new AppScanEvent(0), null);
        });
    }

    private CpuReport scanRunningApps() {
        ActivityManager manager = getActivityManager();
        PackageManager pm = app.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // Null when no process runs.
        if (processes == null) {
            processes = Collections.emptyList();
        }
        // The pid array keeps the process order, so memory[i] below belongs to processes.get(i).
        int[] pids = new int[processes.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = processes.get(i).pid;
        }
        Debug.MemoryInfo[] memory = manager.getProcessMemoryInfo(pids);

        // Keyed by package in first-seen order, so a package with several processes gets one item
        // with their sizes summed.
        Map<String, AppJunkItem> apps = new LinkedHashMap<>();
        long totalBytes = 0;
        for (int i = 0; i < pids.length; i++) {
            // PSS is in KB. When the system service gives no figures, the apps are listed with 0.
            long bytes = memory != null ? memory[i].getTotalPss() * 1024L : 0;
            for (String packageName : processes.get(i).pkgList) {
                AppJunkItem item = apps.get(packageName);
                if (item == null) {
                    item = createItem(pm, packageName);
                    // A skipped package (this app, a system app or an unknown one) does not reset
                    // bytes, so the process's memory goes to the next package in its list.
                    if (item == null) {
                        continue;
                    }
                    apps.put(packageName, item);
                }
                item.addSize(bytes);
                totalBytes += bytes;
                // A process shared by several packages is counted once, for the first of them.
                bytes = 0;
            }
        }

        CpuReport report = new CpuReport();
        report.getApps().addAll(apps.values());
        // Bytes to MB, rounded half up to two places: 1,000,000 bytes is 0.9537 MB and is reported
        // as 0.95.
        report.setTotalSize(new BigDecimal(totalBytes / 1024.0 / 1024.0)
                .setScale(2, RoundingMode.HALF_UP).doubleValue());
        return report;
    }

    /** The item for a user app of another package; null for this app, system apps and unknowns. */
    private AppJunkItem createItem(PackageManager pm, String packageName) {
        // This app is never listed as an item.
        if (packageName.equals(app.getPackageName())) {
            return null;
        }
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return null;
        }
        return new AppJunkItem(packageName, info.loadLabel(pm).toString(), info.loadIcon(pm));
    }

    /** Memory in use, in percent. */
    int readMemoryPercent() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        getActivityManager().getMemoryInfo(info);
        // Used memory over total: with totalMem 4000 and availMem 1234, 2766 * 100 / 4000 = 69.15,
        // rounded to 69.
        return (int) Math.round((info.totalMem - info.availMem) * 100.0 / info.totalMem);
    }

    /** The battery charge, in percent. */
    int readChargePercent() {
        Intent battery = readBattery();
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates: level 37 of scale 50 gives 74, level 1 of scale 3 gives 33,
        // and without a sticky broadcast the defaults give 0.
        return level * 100 / scale;
    }

    /** The CPU temperature now; the CPU cooler's heading reads it as the screen opens. */
    CpuStatus readCpuStatus() {
        // The extra is in tenths of a degree.
        return new CpuStatus(readBattery().getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
    }

    Intent readBattery() {
        // A null receiver only reads the current sticky broadcast and registers nothing.
        Intent battery = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Before the first battery broadcast there is no sticky one: its extras read as defaults.
        return battery != null ? battery : new Intent(Intent.ACTION_BATTERY_CHANGED);
    }

    private ActivityManager getActivityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
