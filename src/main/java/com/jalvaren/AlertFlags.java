/*
 * Holds three alert switches in memory, all false when created; the FreshApp constructor argument
 * is not kept.
 */
package com.jalvaren;

import com.jalvaren.ui.FreshApp;

public class AlertFlags {

    public AlertFlags(FreshApp app) {
    }

    private boolean chargeAlert;
    private boolean cleanAlert;
    /**
     * Has a getter but no setter, so it reads false for the object's whole life.
     */
    private boolean updateAlert;

    public boolean getChargeAlert() {
        return chargeAlert;
    }

    public void setChargeAlert(boolean chargeAlert) {
        this.chargeAlert = chargeAlert;
    }

    public boolean getCleanAlert() {
        return cleanAlert;
    }

    public void setCleanAlert(boolean cleanAlert) {
        this.cleanAlert = cleanAlert;
    }

    public boolean getUpdateAlert() {
        return updateAlert;
    }

}
