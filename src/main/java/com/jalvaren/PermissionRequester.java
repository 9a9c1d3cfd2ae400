/*
 * Passes the permissions and request code to ActivityCompat, which shows the system prompt; the
 * same code comes back with the answer.
 */
package com.jalvaren;

import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for permissions; the answer reaches the activity's onRequestPermissionsResult.
 */
public class PermissionRequester {

    public static void request(BaseActivity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
