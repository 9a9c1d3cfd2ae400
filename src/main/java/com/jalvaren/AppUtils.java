/*
 * Two static helpers that work through the FreshApp application context: the version name lookup
 * and the uninstall request.
 */
package com.jalvaren;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalvaren.ui.FreshApp;

/**
 * This app's version name, and the system uninstall request for a package.
 */
public class AppUtils {

    public static String getVersionName() {
        FreshApp app = FreshApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Asks the system to uninstall the package; the user confirms in the system dialog. */
    public static void uninstallApp(String packageName) {
        // ACTION_DELETE with a package: URI asks the system uninstaller, e.g. "package:" plus the
        // package name.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FreshApp.getInstance().startActivity(intent);
    }
}
