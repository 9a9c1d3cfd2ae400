/*
 * An ActionEvent sent after a new temperature reading has been stored.
 */
package com.jalvaren;

/** The CPU temperature reading is in ({@link DeviceScanner#loadCpuStatus}). */
public class CpuStateEvent extends ActionEvent {

    public CpuStateEvent(int status) {
        super(status);
    }
}
