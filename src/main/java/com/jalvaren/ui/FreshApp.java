/*
 * Owns the process-wide objects: onCreate builds each manager once and publishes the app through
 * getInstance, and the getters hand those same objects to every screen. Messages posted with
 * sendMessage or sendMessageDelayed come back on the main thread to deliver. deliver walks the
 * screens registered through addActivity and removeActivity. A message that no screen consumes is
 * handled here: it either clears a preference flag or, for a package event, opens an install or
 * uninstall popup. checkReferral is the network step the launcher triggers.
 */
package com.jalvaren.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jalvaren.AdManager;
import com.jalvaren.AppConfig;
import com.jalvaren.AppSettings;
import com.jalvaren.BaseActivity;
import com.jalvaren.ChargeProfile;
import com.jalvaren.ChargingManager;
import com.jalvaren.DeviceScanner;
import com.jalvaren.JunkScanner;
import com.jalvaren.MediaManager;
import com.jalvaren.PackageEvent;
import com.jalvaren.Prefs;
import com.jalvaren.QueryContext;
import com.jalvaren.ReferrerReceiver;
import com.jalvaren.ScanScheduler;
import com.jalvaren.ServiceFactory;
import com.jalvaren.SessionModel;
import com.jalvaren.booster.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: creates the managers every screen uses and is the app's message hub, which
 * hands each message, in turn, to every live screen until one consumes it (arg1 = R.id.ja).
 */
public class FreshApp extends Application implements QueryContext {

    /**
     * Set in onCreate and null before the Application has been created, so nothing may call
     * getInstance earlier.
     */
    private static FreshApp instance;

    /**
     * Holds the live screens, newest at index 0 because addActivity inserts at the front; deliver
     * walks the list in that order.
     */
    private final List<BaseActivity> activities = new ArrayList<>();

    /**
     * Bound to the main looper, so every message is delivered on the UI thread, whichever thread
     * posted it.
     */
    private Handler hub;

    private Prefs prefs;

    private AppConfig appConfig;

    private AppSettings settings;

    private AdManager adManager;

    private DeviceScanner deviceScanner;

    private MediaManager mediaManager;

    private JunkScanner junkScanner;

    private ServiceFactory serviceFactory;

    private ScanScheduler scanScheduler;

    public static FreshApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        hub = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                deliver(msg);
            }
        };
        prefs = new Prefs(this);
        // The 5-minute flags are cleared by a message the hub held; a new process has none.
        for (String flag : new String[]{"memoryBoosterInterval", "cpuCoolerIntercal",
                "batterysaverinterval", "junksaverinterval"}) {
            prefs.putBoolean(flag, false);
        }
        appConfig = new AppConfig();
        settings = new AppSettings(this);
        adManager = new AdManager(this);
        deviceScanner = new DeviceScanner(this);
        mediaManager = new MediaManager();
        junkScanner = new JunkScanner(this);
        serviceFactory = new ServiceFactory(this);
        // appConfig.init runs only after every manager field is set, so any getter it reaches
        // returns a built object.
        appConfig.init(this);
        ChargingManager.register(this);
        scanScheduler = new ScanScheduler(this);
        scanScheduler.start();
    }

    /** Analytics: written to the log. */
    public void logEvent(String category, String action, String label) {
        Log.i("FreshApp", category + "/" + action + "/" + label);
    }

    public void sendMessage(Message msg) {
        hub.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        hub.sendMessageDelayed(msg, delayMillis);
    }

    /** Hands the message to the live screens, newest first, then handles it if none consumed it. */
    public void deliver(Message msg) {
        // Iterates over a copy so that a screen's deliver can add or remove screens without
        // breaking the loop. The contains check skips a screen removed earlier in this same pass.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activities.contains(activity)) {
                activity.deliver(msg);
                // A screen marks the message consumed by setting arg1 to R.id.ja, and then later
                // screens and the fallback below never see it.
                if (msg.arg1 == R.id.ja) {
                    return;
                }
            }
        }
        // This is the fallback for unconsumed messages. R.id.ip carries a preference key in obj
        // and resets that flag to false, and R.id.il carries a PackageEvent. Any other what is
        // dropped.
        if (msg.what == R.id.ip) {
            prefs.putBoolean((String) msg.obj, false);
        } else if (msg.what == R.id.il) {
            onPackageEvent((PackageEvent) msg.obj);
        }
    }

    /**
     * For "add", it looks up the package named by the event's URI; for example,
     * "package:com.example.one" yields "com.example.one" as its scheme-specific part. It then
     * stores a ChargeProfile for that package as the current profile and opens AppInstallAct. If
     * the package cannot be found, nothing is shown. For "remove", it opens AppUninstallAct, and
     * every other action is ignored.
     */
    private void onPackageEvent(PackageEvent event) {
        Class<?> popup;
        if ("add".equals(event.getAction())) {
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(
                        Uri.parse(event.getPackageData()).getSchemeSpecificPart(), 0);
                serviceFactory.getCurrentProfile().setProfile(new ChargeProfile(getPackageManager(), info));
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            popup = AppInstallAct.class;
        } else if ("remove".equals(event.getAction())) {
            popup = AppUninstallAct.class;
        } else {
            return;
        }
        Intent intent = new Intent(this, popup);
        // NEW_TASK is needed because the start comes from the Application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void addActivity(BaseActivity activity) {
        activities.add(0, activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public Prefs getPrefs() {
        return prefs;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public DeviceScanner getDeviceScanner() {
        return deviceScanner;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    public JunkScanner getJunkScanner() {
        return junkScanner;
    }

    public ServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    public ScanScheduler getScanScheduler() {
        return scanScheduler;
    }

    /**
     * The referral check: until the referral service has answered (the first start, or starts
     * that could not reach it), sends it the install referrer (empty when none came) and the
     * install time. Its answer sets the channel switch (see AppSettings.ChannelSettings).
     */
    public void checkReferral(BaseActivity activity) {
        // The request is sent only while the status is -1; any other value returns without network
        // work.
        SessionModel model = serviceFactory.getHolder().obtainModel();
        if (model.getStatus() == -1) {
            long installTime;
            try {
                installTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package is always installed, so a failed lookup is treated as
                // impossible and rethrown unchecked.
                throw new IllegalStateException(e);
            }
            serviceFactory.getWebRequester().loadAd(activity, model,
                    prefs.getString(ReferrerReceiver.KEY_REFERRER, ""), installTime);
        }
    }
}
