/*
 * Wraps one double value, fixed at construction.
 */
package com.jalvaren;

public class ScalarValue {

    private double value;

    public double getValue() {
        return value;
    }

    public ScalarValue(double value) {
        this.value = value;
    }

}
