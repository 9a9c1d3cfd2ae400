/*
 * Immutable holder of one temperature value, fixed at construction.
 */
package com.jalvaren;

/** A CPU temperature reading in degrees Celsius. */
public class CpuStatus {

    private final double temperature;

    public CpuStatus(double temperature) {
        this.temperature = temperature;
    }

    public double getTemperature() {
        return temperature;
    }
}
