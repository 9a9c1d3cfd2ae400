/*
 * Lists every ad or function placement with its string key and whether it shows a full-screen
 * interstitial or an embedded view. getConfigKey returns the very same string as getKey, so
 * changing a key changes both.
 */
package com.jalvaren;

/**
 * The places the app shows an ad or runs a switchable function. Interstitial scenes show a
 * full-screen ad; the others give a view to put in the screen.
 */
public enum SceneType {
    SPLASH("splash", true),
    MAIN("main", false),
    BACK_MAIN("back_main", true),
    TRIGGER("trigger", true),
    WEATHER("weather", false),
    ADVANCED_CLEAN("advanced_clean", false),
    JUNK_SCANNED("junk_scanned", false),
    JUNK_COMPLETED("junk_completed", false),
    JUNK_COMPLETED_INTERSTITIAL("junk_completed_interstitial", true),
    MEMORY_SCANNED("memory_scanned", false),
    MEMORY_COMPLETED("memory_completed", false),
    MEMORY_COMPLETED_INTERSTITIAL("memory_completed_interstitial", true),
    CPU_SCANNED("cpu_scanned", false),
    CPU_COMPLETED("cpu_completed", false),
    CPU_COMPLETED_INTERSTITIAL("cpu_completed_interstitial", true),
    BATTERY_SCANNED("battery_scanned", false),
    BATTERY_COMPLETED("battery_completed", false),
    BATTERY_COMPLETED_INTERSTITIAL("battery_completed_interstitial", true),
    PICTURE_DELETE("picture_delete", true),
    AUDIO_DELETE("audio_delete", true),
    VIDEO_DELETE("video_delete", true),
    INNER_UNINSTALL("inner_uninstall", true),
    APP_INSTALL("app_install", false),
    APP_INSTALL_DEFER("app_install_defer", false),
    APP_UNINSTALL("app_uninstall", false),
    APP_UNINSTALL_DEFER("app_uninstall_defer", false),
    AUTO_CLEAN("auto_clean", false),
    AUTO_CLEAN_DEFER("auto_clean_defer", false),
    CHARGING_SCREEN("charging_screen", false),
    FUNCTION_CHARGING("function_charging", false),
    FUNCTION_SWIPE("function_swipe", false);

    /**
     * The lower-case form of the constant's name, for example "back_main" for BACK_MAIN.
     */
    private final String key;

    /**
     * True for eleven scenes; a completed scan has both a view scene and a separate _INTERSTITIAL
     * scene.
     */
    private final boolean interstitial;

    SceneType(String key, boolean interstitial) {
        this.key = key;
        this.interstitial = interstitial;
    }

    public String getKey() {
        return key;
    }

    /** The key of this scene's entry in {@link AppConfig}. */
    public String getConfigKey() {
        return key;
    }

    public boolean isInterstitial() {
        return interstitial;
    }
}
