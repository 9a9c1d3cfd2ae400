/*
 * An ActionEvent sent after the running apps scan result has been stored.
 */
package com.jalvaren;

/** The running apps scan is done ({@link DeviceScanner#startScan}). */
public class CpuReportEvent extends ActionEvent {

    public CpuReportEvent(int status) {
        super(status);
    }
}
