/*
 * Wraps an InterstitialAd through request, show and destroy, reporting its callbacks through a
 * forwarder built from this adapter and the mediation listener. showInterstitial is meant to
 * follow a finished load and ignores calls made before one.
 */
package com.google.adn;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jalvaren.AdnInterstitialListenerForwarder;

/** The app's mediation adapter for interstitial scenes: loads, shows and relays callbacks. */
public class AdnCustomEventInterstitial {

    private InterstitialAd interstitial;

    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener) {
        interstitial = new InterstitialAd(context);
        // The forwarder is attached before loadAd so that the load's result is not missed.
        interstitial.setAdListener(new AdnInterstitialListenerForwarder(this, listener));
        interstitial.loadAd();
    }

    public void showInterstitial() {
        // Shows nothing before a request or while the ad is still loading; it does not queue a
        // later show.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void onDestroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
