/*
 * Base for the notification classes: it stores the context and type that their build methods read,
 * plus a payload of any type.
 */
package com.jalvaren;

import android.content.Context;

/**
 * 通知基类
 */

public class NotificationSpec {

    protected Context context;
    /**
     * Copied into NotificationData.notificationType by subclasses, where it decides the tap
     * target.
     */
    protected int type;
    protected Object payload;

    public NotificationSpec(Context context, int notificationType, Object payload) {
        this.context = context;
        this.type = notificationType;
        this.payload = payload;
    }

}
