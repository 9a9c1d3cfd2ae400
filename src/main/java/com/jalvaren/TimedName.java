package com.jalvaren;

/**
 * Immutable name with an associated long timestamp.
 */
public class TimedName {

    private String name;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public TimedName(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

}
