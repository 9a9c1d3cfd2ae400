/*
 * Reports whether a fixed int state is active.
 */
package com.jalvaren;

public class StateChecker {
    private int state;

    public StateChecker(int state) {
        this.state = state;
    }

    public boolean isActive() {
        // Only 1 and 2 count as active; 0, 3 or negative values do not.
        return state == 1
                || state == 2;
    }
}
