/*
 * Relays each ad callback from an AdListener to a mediation CustomEventBannerListener, skipping
 * the call when that listener is null. The loaded callback passes the banner's adview field, so
 * that field must already hold the view when loading finishes.
 */
package com.jalvaren;

import com.google.adn.AdnCustomEventBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class AdListenerForwarder extends AdListener {

    final CustomEventBannerListener listener;

    final AdnCustomEventBanner banner;

    public AdListenerForwarder(AdnCustomEventBanner banner, CustomEventBannerListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (listener != null) {
            // The error code is passed through unchanged.
            listener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (listener != null) {
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            // The view comes from the banner, because this callback carries no view argument.
            listener.onAdLoaded(banner.adview);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

}
