/*
 * Immutable record of a package data string and one of the actions "add", "remove" or "replace".
 */
package com.jalvaren;

public class PackageEvent {
    /**
     * Holds the intent data string as received, including its scheme prefix.
     */
    private String packageData;
    private String action; // add, remove or replace

    public PackageEvent(String packageData, String action) {
        this.packageData = packageData;
        this.action = action;
    }

    public String getPackageData() {
        return packageData;
    }

    public String getAction() {
        return action;
    }
}
