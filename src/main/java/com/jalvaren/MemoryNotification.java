/*
 * Builds a notification whose header shows a percentage derived from the usage value, using
 * NotificationBuilder for layout and intents.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class MemoryNotification extends NotificationSpec {

    private int usagePercent;

    public MemoryNotification(Context context, int notificationType, int usagePercent) {
        super(context, notificationType, usagePercent);

        this.usagePercent = usagePercent;
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.hg;

        // Adds 10 before display: 62 is formatted into the string resource as "72", then "%" is
        // appended.
        int value = usagePercent + 10;
        String text = StringResolver.getString(context, R.string.s, String.valueOf(value)) + "%";
        data.fallbackTitle = text;

        data.footerText = StringResolver.getString(context, R.string.r);

        data.actionText = StringResolver.getString(context, R.string.e5);

        return new NotificationBuilder(context, data).build();
    }
}
