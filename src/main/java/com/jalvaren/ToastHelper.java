/*
 * Uses the application instance as the context, so no activity is needed; call it from a thread
 * with a Looper, usually the main one.
 */
package com.jalvaren;

import android.widget.Toast;

import com.jalvaren.ui.FreshApp;

/**
 * Shows a short toast through the application context.
 */
public class ToastHelper {

    public static void show(String text) {
        Toast.makeText(FreshApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
