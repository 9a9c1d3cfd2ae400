/*
 * A single instance per process, reached through FreshApp. init starts a background thread that
 * parses config.json into the map, then posts to the main looper to set initialized and send the
 * message to FreshApp. getConfig and isFacebookExcluded read whatever that parse stored, so
 * callers should wait for isInitialized or the message; before then every scene's config is null.
 */
package com.jalvaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The scene configs, read from assets/config.json off the main thread. When they are in, the
 * app hub gets R.id.i_.
 */
public class AppConfig {

    /**
     * Filled only by read(); keys are the JSON scene names that SceneType.getConfigKey values look
     * up.
     */
    private final Map<String, BatteryConfig> configs = new HashMap<>();

    /**
     * Written on the main thread after the parse finishes; volatile so other threads see it.
     */
    private volatile boolean initialized;

    /**
     * Makes init one-shot: later calls return at once even if the first parse failed.
     */
    private boolean started;

    private boolean facebookExcluded;

    public static AppConfig getInstance() {
        return FreshApp.getInstance().getAppConfig();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(final Context context) {
        if (started) {
            return;
        }
        started = true;
        // The application context is kept because the thread outlives any caller, and the cast to
        // FreshApp below depends on it.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread; the flag and message below are posted only after it
                // returns, failed or not.
                read(app);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        initialized = true;
                        Message msg = Message.obtain();
                        msg.what = R.id.i_;
                        ((FreshApp) app).deliver(msg);
                    }
                });
            }
        }).start();
    }

    private void read(Context context) {
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream in = context.getAssets().open("config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // InputStream.read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The whole file is buffered first because JSONObject needs the complete text.
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // A missing key reads as false.
            facebookExcluded = json.optBoolean("facebook_excluded");
            // getJSONObject throws when "scenes" is missing; the catch then leaves the map empty.
            JSONObject scenes = json.getJSONObject("scenes");
            for (Iterator<String> keys = scenes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject scene = scenes.getJSONObject(key);
                // A missing "disabled" reads as false and a missing "refresh_hours" as 0, so
                // {"trigger":"gift"} alone gives an enabled config with 0 hours and one
                // GiftTrigger.
                BatteryConfig config = new BatteryConfig(scene.optBoolean("disabled"),
                        (float) scene.optDouble("refresh_hours", 0));
                if ("gift".equals(scene.optString("trigger"))) {
                    config.getTriggers().add(new GiftTrigger());
                }
                // Scenes stored before a failing scene stay in the map; the ones after it are
                // skipped.
                configs.put(key, config);
            }
        } catch (Exception e) {
            // All errors end here: nothing is rethrown, and initialized is still set.
            e.printStackTrace();
        }
    }

    /** The scene's config, or null when it has none. */
    public BatteryConfig getConfig(String key) {
        return configs.get(key);
    }

    public boolean isFacebookExcluded() {
        return facebookExcluded;
    }
}
