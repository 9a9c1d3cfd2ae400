/*
 * Forwards every broadcast it receives, unfiltered, to the ChargingManager singleton's
 * handleIntent; which broadcasts arrive depends on how the receiver is registered.
 */
package com.jalvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each battery, power and screen broadcast to the {@link ChargingManager}. */
public class ChargingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ChargingManager.getInstance().handleIntent(intent);
    }
}
