/*
 * Wraps an AdView: requestBannerAd builds the view on the given context, attaches a forwarder that
 * passes this adapter and the mediation listener, then starts the load; onDestroy releases it.
 */
package com.google.adn;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.jalvaren.AdListenerForwarder;

/** The app's mediation adapter for banner scenes: loads an AdView and relays its callbacks. */
public class AdnCustomEventBanner {

    public AdView adview;

    public void requestBannerAd(Context context, CustomEventBannerListener listener) {
        adview = new AdView(context);
        // The listener is set before loadAd so that no callback from this load can fire before the
        // forwarder is in place.
        adview.setAdListener(new AdListenerForwarder(this, listener));
        adview.loadAd();
    }

    public void onDestroy() {
        // Does nothing when no banner was ever requested.
        if (adview != null) {
            adview.destroy();
        }
    }
}
