/*
 * Scan-finished event that carries only the status from ActionEvent.
 */
package com.jalvaren;

/** The installed apps scan is done ({@link DeviceScanner#scanApps}). */
public class AppScanEvent extends ActionEvent {

    public AppScanEvent(int status) {
        super(status);
    }
}
