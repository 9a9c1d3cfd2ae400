/*
 * Wraps one private SharedPreferences file named prefs. Reads take a default for absent keys, and
 * each write is its own edit, applied asynchronously.
 */
package com.jalvaren;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvaren.ui.FreshApp;

/** The app's stored settings and flags. */
public class Prefs {

    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * Reaches the instance through the application object instead of building a new Prefs.
     */
    public static Prefs getInstance() {
        return FreshApp.getInstance().getPrefs();
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
