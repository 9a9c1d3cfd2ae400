/*
 * Reacts to screen events by reading the smart-clean setting afresh each time, so a toggle takes
 * effect at the next screen change. Screen off requests the AUTO_CLEAN ad ahead of time, and
 * screen on starts AutoCleanAct.
 */
package com.jalvaren;

import android.content.Intent;

import com.jalvaren.ui.AutoCleanAct;
import com.jalvaren.ui.FreshApp;

/**
 * Smart clean on the screen's turns: screen off loads the auto-clean ad, screen on opens the
 * auto-clean popup. Both only while smart clean is on.
 */
public class ScreenStateHandler {

    /**
     * Created lazily on the first getInstance call and kept from then on.
     */
    private static ScreenStateHandler instance;

    public static ScreenStateHandler getInstance() {
        if (instance == null) {
            instance = new ScreenStateHandler();
        }
        return instance;
    }

    public void onScreenOn() {
        FreshApp app = FreshApp.getInstance();
        if (app.getSettings().getCleanSettings().isAutoCleanEnabled()) {
            Intent intent = new Intent(app, AutoCleanAct.class);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    public void onScreenOff() {
        FreshApp app = FreshApp.getInstance();
        if (app.getSettings().getCleanSettings().isAutoCleanEnabled()) {
            app.getAdManager().requestAd(SceneType.AUTO_CLEAN);
        }
    }
}
