/*
 * Logs a click event for an intent opened from a notification, using the type extra that
 * NotificationBuilder adds.
 */
package com.jalvaren;

import android.content.Intent;

import com.jalvaren.ui.FreshApp;

public class NotificationClickTracker {

    public static void reportClick(FreshApp app, Intent intent) {
        if(app == null || intent == null) {
            return;
        }

        int notificationType = intent.getIntExtra("notification_type", 0);
        // A missing extra reads as 0 and is skipped; type 6 logs the label "clean_notification_6".
        if(notificationType > 0) {
            app.logEvent("fun", "click", "clean_notification_" + String.valueOf(notificationType));
        }
    }

}
