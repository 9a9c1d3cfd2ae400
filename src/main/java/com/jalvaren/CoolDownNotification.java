/*
 * Builds a notification from fixed icon and string resources; the RingInfo argument is kept only
 * as the base class payload.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class CoolDownNotification extends NotificationSpec {

    public CoolDownNotification(Context context, int notificationType, RingInfo ringInfo) {
        super(context, notificationType, ringInfo);
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.hd;

        // No value is formatted into this title, unlike the temperature and usage variants.
        data.fallbackTitle = StringResolver.getString(context, R.string.m);

        data.footerText = StringResolver.getString(context, R.string.l);

        data.actionText = StringResolver.getString(context, R.string.e5);

        return new NotificationBuilder(context, data).build();
    }

}
