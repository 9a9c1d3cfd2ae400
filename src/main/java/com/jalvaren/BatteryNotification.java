/*
 * Builds a notification whose header shows a percentage derived from the usage value passed in,
 * using NotificationBuilder for layout and intents.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class BatteryNotification extends NotificationSpec {

    private int usagePercent;

    public BatteryNotification(Context context, int notificationType, int usagePercent) {
        super(context, notificationType, usagePercent);

        this.usagePercent = usagePercent;
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.hi;

        // The shown figure is the stored value plus 10, so 75 yields the string resource formatted
        // with "85", followed by "%".
        int value = usagePercent + 10;
        data.fallbackTitle = StringResolver.getString(context, R.string.w, String.valueOf(value)) + "%";

        data.footerText = StringResolver.getString(context, R.string.v);

        data.actionText = StringResolver.getString(context, R.string.e5);

        return new NotificationBuilder(context, data).build();
    }
}
