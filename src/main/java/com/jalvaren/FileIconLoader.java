/*
 * The constructor stores the context's PackageManager in a static field that the static load uses,
 * so a loader must be created before load is called. APK files are parsed for their package info;
 * anything else, or an APK that cannot be parsed, gets the generic icon.
 */
package com.jalvaren;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.jalvaren.booster.cleaner.R;

import java.io.File;

/**
 * Shows a junk file's icon: an APK's own app icon, any other file the generic file icon. Created
 * once per screen with its context.
 */
public class FileIconLoader {

    /**
     * Shared by all instances; each new loader replaces it.
     */
    private static PackageManager packageManager;

    public FileIconLoader(Context context) {
        packageManager = context.getPackageManager();
    }

    public static void load(File file, ImageView view) {
        PackageInfo info = file.getName().endsWith(".apk")
                ? packageManager.getPackageArchiveInfo(file.getPath(), 0) : null;
        if (info != null && info.applicationInfo != null) {
            ApplicationInfo app = info.applicationInfo;
            // An archive's icon is read from its own file.
            app.sourceDir = file.getPath();
            app.publicSourceDir = file.getPath();
            view.setImageDrawable(app.loadIcon(packageManager));
        } else {
            view.setImageResource(R.drawable.go);
        }
    }
}
