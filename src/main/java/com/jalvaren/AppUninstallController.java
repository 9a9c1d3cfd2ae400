package com.jalvaren;

import android.content.Intent;
import android.os.Message;

/**
 * Presenter for AppUninstallCard. Apart from the ad setup and the intent forwarding, its lifecycle
 * callbacks do nothing.
 */
public class AppUninstallController extends BasePresenter<AppUninstallCard> {

    public AppUninstallController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void registerInstallListeners() {
        // Loads the uninstall-scene ad and cancels the deferred variant.
        app.getManagers().getAdManager().loadAd(SceneType.APP_UNINSTALL);
        app.getManagers().getAdManager().cancelAd(SceneType.APP_UNINSTALL_DEFER);
    }

    @Override
    public void onCreate() {

    }

    public void forwardIntent(Intent intent) {
        // Event type 1 carries the intent to the view.
        view.handleEvent(1, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onEvent(EventState state, EventDispatcher dispatcher, Object data) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
