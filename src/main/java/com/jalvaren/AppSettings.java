/*
 * Groups two settings views. CleanSettings reads and writes Prefs keys on every call, so nothing
 * is cached and a change is seen at once. ChannelSettings works its answer out on each call from
 * the service factory's holder model.
 */
package com.jalvaren;

import com.jalvaren.ui.FreshApp;

/** The user's settings and the channel switch. */
public class AppSettings {

    private final CleanSettings cleanSettings = new CleanSettings();

    private final ChannelSettings channelSettings;

    public AppSettings(FreshApp app) {
        channelSettings = new ChannelSettings(app);
    }

    public CleanSettings getCleanSettings() {
        return cleanSettings;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }

    /** Auto (smart) clean, charging screen and easy swipe, kept in {@link Prefs}. */
    public static class CleanSettings {

        public boolean isAutoCleanEnabled() {
            // Uses Prefs' own default when the key was never written.
            return Prefs.getInstance().getBoolean("auto_clean");
        }

        public void setAutoCleanEnabled(boolean enabled) {
            Prefs.getInstance().putBoolean("auto_clean", enabled);
        }

        /**
         * Writes a separate key that isAutoCleanEnabled never reads, so it does not change that
         * method's result.
         */
        public void setAutoCleanDisabled(boolean disabled) {
            Prefs.getInstance().putBoolean("auto_clean_disabled", disabled);
        }

        public boolean isChargingEnabled() {
            // Unlike the other switches, the charging screen is on until it is turned off.
            return Prefs.getInstance().getBoolean("charging_screen", true);
        }

        public void setChargingEnabled(boolean enabled) {
            Prefs.getInstance().putBoolean("charging_screen", enabled);
        }

        public boolean isSwipeEnabled() {
            return Prefs.getInstance().getBoolean("easy_swipe");
        }

        public void setSwipeEnabled(boolean enabled) {
            Prefs.getInstance().putBoolean("easy_swipe", enabled);
        }
    }

    /** On when the referral check gave this install status 0. */
    public static class ChannelSettings {

        private final FreshApp app;

        ChannelSettings(FreshApp app) {
            this.app = app;
        }

        public boolean isEnabled() {
            // Asked again on every call; any status other than 0, including a result not yet in,
            // reads as off.
            return app.getServiceFactory().getHolder().obtainModel().getStatus() == 0;
        }
    }
}
