package com.jalvaren;

/**
 * Immutable name with an associated size in bytes.
 */
public class TimedName {

    private String name;
    private long size;

    public long getSize() {
        return size;
    }

    public TimedName(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

}
