/*
 * Mutable result of the running apps scan: the scanner fills the app list through the live getter
 * and sets the total, rounded to two decimals.
 */
package com.jalvaren;

import java.util.ArrayList;
import java.util.List;

/** The running apps scan: the apps that can be stopped and the memory they hold in MB. */
public class CpuReport {

    private final List<AppJunkItem> apps = new ArrayList<>();

    private double totalSize;

    public List<AppJunkItem> getApps() {
        return apps;
    }

    /** Memory of all the apps, in MB. */
    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }
}
