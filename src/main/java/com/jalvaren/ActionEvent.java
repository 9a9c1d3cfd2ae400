/*
 * Holds one mutable integer result, set at construction or later through setStatus.
 */
package com.jalvaren;

/**
 * The result of a job: status 0 is success; -1 means no answer yet.
 */
public class ActionEvent {

    /**
     * The no-argument constructor leaves this at -1 until setStatus writes a result.
     */
    private int status = -1;

    public ActionEvent() {
    }

    public ActionEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
