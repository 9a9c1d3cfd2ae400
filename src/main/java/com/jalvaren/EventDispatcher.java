/*
 * Each dispatch posts a task to the main looper that hands the event, this dispatcher and the data
 * to the activity's deliverEvent, so dispatch may be called from any thread.
 */
package com.jalvaren;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a job's event back, on the main thread, to the presenter of the activity that asked.
 */
public class EventDispatcher {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BaseActivity activity;

    public EventDispatcher(BaseActivity activity) {
        this.activity = activity;
    }

    public void dispatch(final ActionEvent event, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.deliverEvent(event, EventDispatcher.this, data);
            }
        });
    }
}
