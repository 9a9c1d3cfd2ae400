/*
 * Runs a repeating check on a Handler bound to the main Looper. start registers the package
 * receiver and schedules run one INTERVAL later, and run reposts itself every time, so the cycle
 * never stops, even while paused. Each unpaused run reads memory, battery and CPU temperature
 * through the app's DeviceScanner and posts notifications under the reused ids 6, 7 and 1, so a
 * newer notice of the same kind replaces the older one. setPaused works on the receiver that start
 * registered, so setPaused(true) expects start to have run first.
 */
package com.jalvaren;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.jalvaren.ui.FreshApp;

/**
 * The app's background schedule. It owns the app-wide {@link PackageChangeReceiver} and, every
 * {@link #INTERVAL} ms, reads memory, temperature and battery and posts the notification of each
 * reading past its threshold. While paused it neither listens for packages nor posts.
 */
public class ScanScheduler implements Runnable {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes between runs.
     */
    public static final long INTERVAL = 30 * 60 * 1000L;

    private final FreshApp app;

    /**
     * Bound to the main Looper, so run always executes on the main thread, whichever thread called
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final PackageChangeReceiver packageReceiver = new PackageChangeReceiver();

    private boolean paused;

    public ScanScheduler(FreshApp app) {
        this.app = app;
    }

    public void start() {
        registerPackageReceiver();
        // The first check comes one full interval after start, not at once.
        handler.postDelayed(this, INTERVAL);
    }

    /** Paused, the package receiver is unregistered (a screen's own receiver handles them). */
    public void setPaused(boolean paused) {
        // Returning on an unchanged value keeps register and unregister paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (paused == this.paused) {
            return;
        }
        this.paused = paused;
        if (paused) {
            app.unregisterReceiver(packageReceiver);
        } else {
            registerPackageReceiver();
        }
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        app.registerReceiver(packageReceiver, filter);
    }

    @Override
    public void run() {
        if (!paused) {
            postNotifications();
        }
        // Rescheduled whether or not paused, so resuming needs no new post.
        handler.postDelayed(this, INTERVAL);
    }

    /**
     * Memory used from 80 % gives type 6; temperature from 40 ℃ gives type 5, from 45 ℃ and
     * 50 ℃ type 7; battery left at 50 % or less gives type 2, at 30 % or less type 1.
     */
    private void postNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        DeviceScanner scanner = app.getDeviceScanner();
        int memoryPercent = scanner.readMemoryPercent();
        // For example, 85 posts a memory notice and 79 posts none.
        if (memoryPercent >= 80) {
            manager.notify(6, new MemoryNotification(app, 6, memoryPercent).build());
        }

        // The sticky battery broadcast; none (no level) before the system first sends it.
        if (!scanner.readBattery().hasExtra(BatteryManager.EXTRA_LEVEL)) {
            // Leaving here also skips the temperature and battery notices, while the memory notice
            // above has already been posted.
            return;
        }
        double temperature = scanner.readCpuStatus().getTemperature();
        Notification heat = null;
        // The highest band is tested first, so 47 ℃ fails the 50 check and builds a
        // TemperatureNotification; below 40 nothing is posted.
        if (temperature >= 50) {
            heat = new CoolDownNotification(app, 7, new RingInfo(temperature)).build();
        } else if (temperature >= 45) {
            heat = new TemperatureNotification(app, 7, temperature).build();
        } else if (temperature >= 40) {
            heat = new CpuTempNotification(app, 5, new RingInfo(temperature)).build();
        }
        if (heat != null) {
            // All three heat notices share id 7, so each replaces any earlier one, even though the
            // 40 ℃ notice is built with type 5.
            manager.notify(7, heat);
        }

        int level = scanner.readChargePercent();
        // For example, 25 % gives a power-save notice, and 40 % gives a BatteryNotification with
        // 100 − 40 = 60, the share used; above 50 % nothing is posted.
        if (level <= 30) {
            manager.notify(1, new PowerSaveNotification(app, 1, new RingInfo(level)).build());
        } else if (level <= 50) {
            manager.notify(1, new BatteryNotification(app, 2, 100 - level).build());
        }
    }
}
