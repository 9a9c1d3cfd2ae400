/*
 * Adapts Google ad callbacks to a mediation custom-event interstitial listener. Each of the six
 * overridden AdListener callbacks is passed, with its arguments unchanged, to the method of the
 * same name on that listener. A null listener turns every callback into a no-op.
 */
package com.jalvaren;

import com.google.adn.AdnCustomEventInterstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class AdnInterstitialListenerForwarder extends AdListener {

    /**
     * Receives every forwarded callback and may be null; each method checks it before the call.
     */
    final CustomEventInterstitialListener listener;
    final AdnCustomEventInterstitial interstitial;

    public AdnInterstitialListenerForwarder(AdnCustomEventInterstitial interstitial, CustomEventInterstitialListener listener) {
        this.interstitial = interstitial;
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code reaches the listener as received.
        if (this.listener != null) {
            this.listener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (this.listener != null) {
            this.listener.onAdLeftApplication();
        }
    }

    @Override
    public void onAdOpened() {
        if (this.listener != null) {
            this.listener.onAdOpened();
        }
    }

    @Override
    public void onAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }
}
