/*
 * Keeps at most one Ad per scene in an EnumMap and replaces it on every load. Each Ad is itself
 * the mediation listener: banner or interstitial callbacks update its state and become messages to
 * FreshApp via post. Releasing or reloading a scene removes its Ad from the map, and post checks
 * map membership, so late callbacks from a replaced ad are dropped.
 */
package com.jalvaren;

import android.os.Message;
import android.view.View;

import com.google.adn.AdnCustomEventBanner;
import com.google.adn.AdnCustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads each scene's ad through the app's mediation adapters and tells the app hub, with the
 * scene key as obj: R.id.i3 an ad view is ready, R.id.i8 an interstitial loaded, R.id.i7 it
 * failed, R.id.i6 it closed.
 */
public class AdManager {

    private final FreshApp app;

    /**
     * Holds only the latest Ad per scene; an Ad that is no longer here no longer reports.
     */
    private final Map<SceneType, Ad> ads = new EnumMap<>(SceneType.class);

    public AdManager(FreshApp app) {
        this.app = app;
    }

    /** Loads the scene's ad; false when the scene's config wants none. */
    public boolean requestAd(SceneType scene) {
        // A scene with no config entry yet (null, as before AppConfig finishes reading) counts as
        // enabled and loads.
        BatteryConfig config = AppConfig.getInstance().getConfig(scene.getConfigKey());
        if (config != null && config.isDisabled()) {
            return false;
        }
        load(scene);
        return true;
    }

    public void load(SceneType scene) {
        // Destroys any earlier ad for the scene first, so two loads for one scene never run side
        // by side.
        release(scene);
        Ad ad = new Ad(scene);
        // Stored before load() so that a callback arriving during the load already passes post's
        // membership check.
        ads.put(scene, ad);
        ad.load();
    }

    /** The scene's ad; one that never loaded shows nothing. */
    public Ad get(SceneType scene) {
        Ad ad = ads.get(scene);
        return ad != null ? ad : new Ad(scene);
    }

    public View getAdView(SceneType scene) {
        return get(scene).getView();
    }

    public void release(SceneType scene) {
        // Removing before destroy means callbacks the destroyed ad still fires are dropped by
        // post.
        Ad ad = ads.remove(scene);
        if (ad != null) {
            ad.destroy();
        }
    }

    /** One scene's ad: a banner view or an interstitial. */
    public class Ad implements CustomEventBannerListener, CustomEventInterstitialListener {

        private final SceneType scene;

        private AdnCustomEventBanner banner;

        private AdnCustomEventInterstitial interstitial;

        private View view;

        /**
         * Set by either onAdLoaded; cleared by show() so one load allows one show.
         */
        private boolean loaded;

        private boolean showing;

        Ad(SceneType scene) {
            this.scene = scene;
        }

        void load() {
            // The scene alone chooses the format; only one of banner and interstitial is ever set
            // on an Ad.
            if (scene.isInterstitial()) {
                interstitial = new AdnCustomEventInterstitial();
                interstitial.requestInterstitialAd(app, this);
            } else {
                banner = new AdnCustomEventBanner();
                banner.requestBannerAd(app, this);
            }
        }

        /** Shows a loaded interstitial. */
        public void show() {
            if (interstitial != null && loaded) {
                // Cleared before showing, so a second show() call does nothing until another
                // interstitial load succeeds.
                loaded = false;
                showing = true;
                interstitial.showInterstitial();
            }
        }

        /** True from show() until the interstitial closes. */
        public boolean isShowing() {
            return showing;
        }

        public View getView() {
            return view;
        }

        void destroy() {
            if (banner != null) {
                banner.onDestroy();
            }
            if (interstitial != null) {
                interstitial.onDestroy();
            }
        }

        private void post(int what) {
            // Stale ads are silent: after load() replaces this Ad, or release() removes it, its
            // messages never reach the app.
            if (ads.get(scene) != this) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = what;
            // The scene key, not the Ad, travels with the message, so the receiver looks the ad up
            // again through get().
            msg.obj = scene.getKey();
            app.sendMessage(msg);
        }

        @Override
        public void onAdLoaded(View view) {
            // The banner's view is kept for getView and getAdView; the interstitial path leaves it
            // null.
            this.view = view;
            loaded = true;
            post(R.id.i3);
        }

        @Override
        public void onAdLoaded() {
            loaded = true;
            post(R.id.i8);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failure leaves loaded false and the Ad stays in the map until the next load or
            // release.
            post(R.id.i7);
        }

        @Override
        public void onAdClosed() {
            // Ends the isShowing window that show() opened.
            showing = false;
            post(R.id.i6);
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdLeftApplication() {
        }
    }
}
