/*
 * Captures an installed app's icon, label and package file size once, at construction, from the
 * PackageManager and the app's ApplicationInfo.
 */
package com.jalvaren;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * The last installed app as the install popup shows it: icon, name and the size of its package
 * file in bytes.
 */
public class ChargeProfile {

    private final Drawable icon;

    private final String name;

    private final long size;

    public ChargeProfile(PackageManager packageManager, ApplicationInfo info) {
        icon = packageManager.getApplicationIcon(info);
        name = String.valueOf(packageManager.getApplicationLabel(info));
        // File.length gives 0 when the package file no longer exists or cannot be read, so size is
        // then 0.
        size = new File(info.sourceDir).length();
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
