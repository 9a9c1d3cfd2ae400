/*
 * Checks installation by asking for the package's info: a known package returns normally, and an
 * unknown name throws NameNotFoundException, which gives false.
 */
package com.jalvaren;

import android.content.pm.PackageManager;

import com.jalvaren.ui.FreshApp;

/**
 * Asks the PackageManager whether a package is installed.
 */
public class PackageUtils {

    public static boolean isInstalled(String packageName) {
        try {
            FreshApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
