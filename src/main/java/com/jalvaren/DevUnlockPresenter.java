/*
 * Counts clicks forwarded from AboutView and stores the "dev" preference as true once the count
 * reaches ten. Its other lifecycle and event callbacks are empty.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

public class DevUnlockPresenter extends BasePresenter<AboutView> {

    /**
     * Static, so the count is shared by all instances; onStart resets it to zero.
     */
    private static int clickCount;

    public DevUnlockPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onStart() {
        clickCount = 0;
    }

    public void countClick() {
        clickCount += 1;
        // With >=, every click after the tenth writes true again.
        if (clickCount >= 10) {
            Prefs.getInstance().putBoolean("dev", true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher eventDispatcher, Object param) {
    }

    @Override
    public void handleMessage(Message message) {
    }
}
