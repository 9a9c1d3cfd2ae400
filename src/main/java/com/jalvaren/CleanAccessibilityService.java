/*
 * Automates cache clearing on system settings pages, with the static active flag, switched from
 * the app, gating every event. On each window change in the settings package it clicks every
 * enabled node whose text matches, then presses back.
 */
package com.jalvaren;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * While the junk screen has opened app details pages (active), taps each page's "Clear cache"
 * button and goes back to the next page.
 */
public class CleanAccessibilityService extends AccessibilityService {

    /**
     * Volatile so a switch made elsewhere in the app is seen by the next event callback.
     */
    private static volatile boolean active;

    public static void setActive(boolean on) {
        active = on;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!active || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || !"com.android.settings".equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByText("Clear cache")) {
            if (node.isEnabled()) {
                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        // Back is pressed even when no button was found, so a page without one is still left.
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    @Override
    public void onInterrupt() {
    }
}
