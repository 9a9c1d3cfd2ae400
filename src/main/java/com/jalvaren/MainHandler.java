/*
 * Posts delayed tasks to one shared handler bound to the main looper, so a task posted from any
 * thread runs on the UI thread.
 */
package com.jalvaren;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay.
 */
public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
