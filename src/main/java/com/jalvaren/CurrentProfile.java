/*
 * Holds the selected ChargeProfile, null until setProfile is called; the FreshApp argument is not
 * stored.
 */
package com.jalvaren;

import com.jalvaren.ui.FreshApp;

public class CurrentProfile {

    public CurrentProfile(FreshApp app) {

    }

    private ChargeProfile profile;

    public ChargeProfile getProfile() {
        return profile;
    }

    public void setProfile(ChargeProfile profile) {
        this.profile = profile;
    }
}
