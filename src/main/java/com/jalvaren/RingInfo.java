/*
 * Holds a fractional reading; getProgress rounds half up, so 42.5 gives 43 and 42.4 gives 42.
 */
package com.jalvaren;

/** A reading shown on a 0-100 ring gauge or in a notification. */
public class RingInfo {

    private final double value;

    public RingInfo(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    /** The value rounded, as the ring's progress out of 100. */
    public int getProgress() {
        return (int) Math.round(value);
    }
}
