/*
 * Builds a notification whose header shows a reading from RingInfo followed by a degree sign, then
 * passes it to NotificationBuilder for layout and intents.
 */
package com.jalvaren;

import android.app.Notification;
import android.content.Context;

import com.jalvaren.booster.cleaner.R;

public class CpuTempNotification extends NotificationSpec {

    /**
     * Kept separately from the base payload so that build can call getValue without a cast.
     */
    private RingInfo sensorReading;

    public CpuTempNotification(Context context, int notificationType, RingInfo sensorReading) {
        super(context, notificationType, sensorReading);

        this.sensorReading = sensorReading;
    }

    public Notification build() {
        NotificationBuilder.NotificationData data = new NotificationBuilder.NotificationData();
        data.notificationType = type;

        data.largeIcon = R.drawable.he;
        // The reading is turned into text with String.valueOf, formatted into the resource string,
        // and "℃" is appended.
        data.fallbackTitle = StringResolver.getString(context, R.string.o, String.valueOf(sensorReading.getValue())) + "℃";

        data.footerText = StringResolver.getString(context, R.string.n);

        data.actionText = StringResolver.getString(context, R.string.e5);

        return new NotificationBuilder(context, data).build();
    }

}
