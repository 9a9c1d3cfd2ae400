/*
 * An immutable holder of one whole-number percentage, set at construction and read back.
 */
package com.jalvaren;

/** A memory reading: the share of the device's memory in use. */
public class MemoryInfo {

    private final int percent;

    public MemoryInfo(int percent) {
        this.percent = percent;
    }

    /** Used memory, 0-100. */
    public int getPercent() {
        return percent;
    }
}
