/*
 * Stores the broadcast's referrer extra in Prefs under KEY_REFERRER, replacing any earlier value.
 */
package com.jalvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the referrer that the install-referrer broadcast ({@code com.android.vending.INSTALL_REFERRER})
 * delivers, for the referral check the app makes at first start.
 */
public class ReferrerReceiver extends BroadcastReceiver {

    public static final String KEY_REFERRER = "install_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the intent has no referrer extra, null is stored, which SharedPreferences treats as
        // removing the key.
        Prefs.getInstance().putString(KEY_REFERRER, intent.getStringExtra("referrer"));
    }
}
