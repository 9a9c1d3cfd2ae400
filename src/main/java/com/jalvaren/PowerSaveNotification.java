/*
 * Builds a notification from fixed resources, with a constant figure appended to the title text.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class PowerSaveNotification extends NotificationSpec {

    public PowerSaveNotification(Context context, int notificationType, RingInfo ringInfo) {
        super(context, notificationType, ringInfo);
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.hc;

        // The figure is appended as text, not formatted in: the resource string followed by "30",
        // then "%" on the next line.
        String value = StringResolver.getString(context, R.string.e3) + 30;
        data.fallbackTitle = value + "%";

        data.footerText = StringResolver.getString(context, R.string.e2);

        data.actionText = StringResolver.getString(context, R.string.e5);

        return new NotificationBuilder(context, data).build();
    }

}
