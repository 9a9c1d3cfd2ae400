/*
 * Builds a notification whose icon and texts all come from fixed resources, handing them to
 * NotificationBuilder.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class AppNotification extends NotificationSpec {

    /**
     * The name is kept only as the base class payload; build never reads it.
     */
    public AppNotification(Context context, int notificationType, String name) {
        super(context, notificationType, name);
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.hh;
        // Only the fallback title is set, so the builder's title stays empty and the ticker text
        // falls back to this string.
        data.fallbackTitle = StringResolver.getString(context, R.string.u);

        data.footerText = StringResolver.getString(context, R.string.t);

        data.actionText = StringResolver.getString(context, R.string.e6);

        return new NotificationBuilder(context, data).build();
    }

}
