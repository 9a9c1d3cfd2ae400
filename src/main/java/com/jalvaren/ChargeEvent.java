/*
 * An ActionEvent that signals the charge reading was stored in the scan results.
 */
package com.jalvaren;

/** The charge reading is in ({@link DeviceScanner#loadChargeInfo}). */
public class ChargeEvent extends ActionEvent {

    public ChargeEvent(int status) {
        super(status);
    }
}
