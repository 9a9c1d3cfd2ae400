/*
 * An ActionEvent fixed at status 0 that wraps a Runnable; perform runs it on whichever thread
 * calls perform.
 */
package com.jalvaren;

/**
 * An event that carries a step for the screen to take on the main thread once a job is done.
 */
public class PendingActionEvent extends ActionEvent {

    private final Runnable action;

    public PendingActionEvent(Runnable action) {
        super(0);
        this.action = action;
    }

    public void perform() {
        action.run();
    }
}
