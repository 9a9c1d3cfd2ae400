/*
 * Builds a notification showing a whole-degree temperature in its title, then hands it to
 * NotificationBuilder.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class TemperatureNotification extends NotificationSpec {

    private int temperature;

    public TemperatureNotification(Context context, int notificationType, double temp) {
        super(context, notificationType, temp);

        // The cast truncates toward zero, so 41.9 is shown as 41; the base payload keeps the
        // original double.
        temperature = (int) temp;
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.hf;

        String value = StringResolver.getString(context, R.string.q, String.valueOf(temperature));
        // The degree sign is appended after formatting, outside the resource string.
        data.fallbackTitle = value + "℃";

        data.footerText = StringResolver.getString(context, R.string.p);

        data.actionText = StringResolver.getString(context, R.string.e5);

        return new NotificationBuilder(context, data).build();
    }

}
