/*
 * A single shared Observable that passes the Boolean setting to all registered observers.
 */
package com.jalvaren;

import java.util.Observable;

/**
 * Tells its observers the new easy-swipe setting (a Boolean) whenever the user flips it.
 */
public class SwipeStateNotifier extends Observable {

    private static final SwipeStateNotifier INSTANCE = new SwipeStateNotifier();

    public static SwipeStateNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged(Boolean enabled) {
        // Observable.notifyObservers does nothing unless the changed flag is set first, and it
        // clears the flag afterwards.
        setChanged();
        notifyObservers(enabled);
    }
}
