/*
 * An ActionEvent sent once the stop requests were issued, even when there were none.
 */
package com.jalvaren;

/** The chosen apps were asked to stop ({@link DeviceScanner#boost}). */
public class CpuCompletedEvent extends ActionEvent {

    public CpuCompletedEvent(int status) {
        super(status);
    }
}
