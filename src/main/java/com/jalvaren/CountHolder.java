/*
 * Wraps one int count, set in the constructor and only readable afterwards.
 */
package com.jalvaren;

public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
