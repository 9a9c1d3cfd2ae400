/*
 * Clears the keyguard out of the way and then closes itself, so no screen of its own stays behind.
 * Before Android O the window flag does the dismissing and the activity finishes at once. From O
 * on it asks KeyguardManager and waits for the answer.
 */
package com.jalvaren.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Opened when the charging screen is left while a secure keyguard is set: asks the keyguard to
 * dismiss (the user unlocks) and finishes once that is settled.
 */
public class DismissAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a window shown over the keyguard may ask it to go.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // requestDismissKeyguard exists only from API 26, so older systems rely on
        // FLAG_DISMISS_KEYGUARD instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            finish();
            return;
        }
        KeyguardManager manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Success, error and cancel all end the same way, so the activity never lingers, whether
        // or not the user unlocked.
        manager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                finish();
            }

            @Override
            public void onDismissError() {
                finish();
            }

            @Override
            public void onDismissCancelled() {
                finish();
            }
        });
    }
}
