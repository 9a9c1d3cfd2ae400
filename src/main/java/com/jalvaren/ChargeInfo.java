/*
 * Immutable holder of one battery charge percentage, fixed at construction.
 */
package com.jalvaren;

/** A battery reading: the charge level. */
public class ChargeInfo {

    private final int percent;

    public ChargeInfo(int percent) {
        this.percent = percent;
    }

    /** Charge, 0-100. */
    public int getPercent() {
        return percent;
    }
}
