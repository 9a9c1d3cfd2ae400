/*
 * Immutable pair of an enabled flag and a count, both fixed at construction.
 */
package com.jalvaren;

public class EnabledCount {

    private boolean enabled;
    private int count;

    public EnabledCount(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

}
