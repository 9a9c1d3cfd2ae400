/*
 * Describes a stoppable running app, with a size that grows as parts are added and a user check
 * mark.
 */
package com.jalvaren;

import android.graphics.drawable.Drawable;

/** A running app that can be stopped, with the memory it holds in bytes. */
public class AppJunkItem {

    private final String packageName;

    private final String name;

    private final Drawable icon;

    /**
     * Starts at 0 and grows only through addSize.
     */
    private long size;

    /**
     * Starts unchecked.
     */
    private boolean checked;

    public AppJunkItem(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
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

    /** Memory held, in bytes. */
    public long getSize() {
        return size;
    }

    /**
     * Adds to the running total: addSize(300) followed by addSize(200) gives 500.
     */
    public void addSize(long bytes) {
        size += bytes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
