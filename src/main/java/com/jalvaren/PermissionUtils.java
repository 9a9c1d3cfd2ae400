/*
 * Checks older releases first, so Settings.canDrawOverlays, which was added in API 23, is only
 * called where it exists.
 */
package com.jalvaren;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The app's own permission check: may it draw over other apps.
 */
public class PermissionUtils {

    /** Before Android 6 the permission is granted at install. */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
