/*
 * Holds one scene's settings: whether it is off, a refresh period in hours, and a list of triggers
 * that starts empty.
 */
package com.jalvaren;

import java.util.ArrayList;
import java.util.List;

/** One scene's entry in {@link AppConfig}. */
public class BatteryConfig {

    private final boolean disabled;

    private final float refreshHours;

    private final List<Object> triggers = new ArrayList<>();

    public BatteryConfig(boolean disabled, float refreshHours) {
        this.disabled = disabled;
        this.refreshHours = refreshHours;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public float getRefreshHours() {
        return refreshHours;
    }

    /**
     * Returns the live list, so callers fill it through this getter.
     */
    public List<Object> getTriggers() {
        return triggers;
    }
}
