/*
 * Callback contract for answering data requests by key, plus an abstract broadcast receiver for
 * events.
 */
package com.jalvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 数据请求回调入口
 */

public interface RequestProvider {

    /**
     * 向外提供数据请求
     * @return {@link ResponseModel}
     */
    @Nullable
    ResponseModel resolve(@NonNull String key);


    /**
     * 事件广播接收
     */
    abstract class ReceiverBase extends BroadcastReceiver {

        /**
         * ReceiverBase does not override onReceive, so concrete subclasses supply both onReceive
         * and this handler.
         */
        protected abstract void handleEvent(@NonNull Context context, @NonNull EventPayload payload);
    }
}
