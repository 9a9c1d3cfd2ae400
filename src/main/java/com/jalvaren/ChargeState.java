/*
 * Holds a charging flag and a level as fixed values; only the level can be read back.
 */
package com.jalvaren;

public class ChargeState {

    private boolean charging;
    private int level;

    public int getLevel() {
        return level;
    }

    public ChargeState(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }

}
