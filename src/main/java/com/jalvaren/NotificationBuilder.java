/*
 * Turns a NotificationData into a system Notification. It uses a low-importance channel and
 * NotificationCompat on Android O and later, and fills the raw Notification fields on older
 * versions. Both paths share the same tap intent, dismiss intent and custom RemoteViews layout.
 * The notification type picks the activity opened on tap and travels as an extra that
 * NotificationClickTracker reads.
 */
package com.jalvaren;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.CoolOOOActivity;
import com.jalvaren.ui.MainAct;
import com.jalvaren.ui.PowerViewt;
import com.jalvaren.ui.RAMViewu;

/**
 * 通知构建器
 *
 */

public class NotificationBuilder {

    /**
     * Plain settings object filled by the notification classes; zero colors and empty texts mean
     * "leave the layout default".
     */
    public static class NotificationData {
        /**
         * Selects the target activity in activityFor and is reported as the "notification_type"
         * extra; 0 opens MainAct and is not counted as a click.
         */
        public int notificationType;

        // 消息内容
        public CharSequence title;
        public CharSequence message;
        public int messageColor;

        // 头部文案，title为空时用作提示文字
        public CharSequence fallbackTitle;
        public int fallbackTitleColor;

        public int smallIcon = R.mipmap.logo;
        public int largeIcon = R.mipmap.logo;

        // 消息底部文案
        public CharSequence footerText;
        public int footerColor;

        // 按钮文案
        public CharSequence actionText;
        public int actionColor;
    }

    private Context context;
    private NotificationData data;

    public NotificationBuilder(Context context, NotificationData data) {
        this.context = context;
        this.data = data;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same id is used on every build; creating an existing channel again does not make
            // a second one.
            String channelId = context.getPackageName() + "notification_channel";
            String channelName = context.getPackageName();
            // Low importance means the notification appears without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager
                    = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a manager the channel is not created, but building still goes ahead with
            // this id.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            PendingIntent contentIntent = createContentIntent();

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(data.smallIcon);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setDeleteIntent(createDeleteIntent());
            notificationBuilder.setContent(createRemoteViews());
            notification = notificationBuilder.build();

        } else {
            // Pre-O path: defaults 0 with null sound and vibrate keeps the notification silent,
            // and FLAG_AUTO_CANCEL removes it when tapped.
            notification = new Notification();

            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.icon = data.smallIcon;
            // Ticker text uses the title, or fallbackTitle when the title is empty.
            notification.tickerText = getTitleText();
            notification.defaults = 0;
            notification.sound = null;
            notification.vibrate = null;

            notification.contentIntent = createContentIntent();
            notification.deleteIntent = createDeleteIntent();
            notification.contentView = createRemoteViews();

        }
        return notification;
    }

    private CharSequence getTitleText() {
        if(TextUtils.isEmpty(data.title)) {
            return data.fallbackTitle;
        }
        else {
            return data.title;
        }
    }

    private PendingIntent createContentIntent() {
        @SuppressWarnings("rawtypes")
        Class cls = activityFor(data.notificationType);
        Intent it = new Intent(context, cls);

        // 以当前时间作为action，避免PendingIntent因Intent相同而被复用
        long action = System.currentTimeMillis();
        // Without a unique action, two intents to the same activity would match and share one
        // PendingIntent, so the older extras would be reused.
        it.setAction(String.valueOf(action));

        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 点击统计
        it.putExtra("notification_type", data.notificationType);

        // FLAG_CANCEL_CURRENT drops any matching PendingIntent before making a new one;
        // FLAG_IMMUTABLE stops the receiver from changing the intent.
        return PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createDeleteIntent() {
        // 删除通知统计
        String ACTION_DELETE = "ACTION_CLEAN_NOTIFICATION_DELETE";
        // Implicit broadcast with a fixed action; only receivers registered for that action get it
        // when the user dismisses the notification.
        Intent it = new Intent(ACTION_DELETE);
        return PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private RemoteViews createRemoteViews() {
        // Each setter below runs only for a non-empty text or non-zero value, so unset fields keep
        // what the layout itself defines.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.dq);

        if(data.largeIcon != 0) {
            remoteViews.setImageViewResource(R.id.l1, data.largeIcon);
        }

        if(!TextUtils.isEmpty(data.message)) {
            remoteViews.setTextViewText(R.id.l2, data.message);
        }
        if(data.messageColor != 0) {
            remoteViews.setTextColor(R.id.l2, data.messageColor);
        }

        // fallbackTitle fills the header slot whether or not title is set.
        if(!TextUtils.isEmpty(data.fallbackTitle)) {
            remoteViews.setTextViewText(R.id.l5, data.fallbackTitle);
        }
        if(data.fallbackTitleColor != 0) {
            remoteViews.setTextColor(R.id.l5, data.fallbackTitleColor);
        }

        if(!TextUtils.isEmpty(data.footerText)) {
            remoteViews.setTextViewText(R.id.l0, data.footerText);
        }
        if(data.footerColor != 0) {
            remoteViews.setTextColor(R.id.l0, data.footerColor);
        }

        if(!TextUtils.isEmpty(data.actionText)) {
            remoteViews.setTextViewText(R.id.kz, data.actionText);
        }
        if(data.actionColor != 0) {
            remoteViews.setTextColor(R.id.kz, data.actionColor);
        }

        return remoteViews;
    }

    /**
     * Types 1–3 open PowerViewt, 5 and 7 open CoolOOOActivity, 6 opens RAMViewu, and any other
     * value, 4 included, opens MainAct.
     */
    private Class activityFor(int notificationType) {
        switch (notificationType) {
            case 1:
            case 2:
            case 3:
                return PowerViewt.class;
            case 5:
            case 7:
                return CoolOOOActivity.class;
            case 6:
                return RAMViewu.class;
            default:
                return MainAct.class;
        }
    }

}
