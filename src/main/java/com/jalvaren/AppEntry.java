/*
 * Holds one installed app's listing fields; all are set once in the constructor and only read
 * after that.
 */
package com.jalvaren;

import android.graphics.drawable.Drawable;

/** An installed user app: icon, name, package, APK size in bytes and first install time. */
public class AppEntry {

    private final String packageName;

    private final String name;

    private final Drawable icon;

    private final long size;

    /**
     * The raw time value as the constructor received it; no conversion is made here.
     */
    private final long installTime;

    public AppEntry(String packageName, String name, Drawable icon, long size, long installTime) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.size = size;
        this.installTime = installTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public long getInstallTime() {
        return installTime;
    }
}
