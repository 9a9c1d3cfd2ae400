package com.jalvaren;

import android.content.Intent;
import android.os.Message;

/**
 * Presenter for AppInstallCard. Apart from the ad setup and the intent forwarding, its lifecycle
 * callbacks do nothing.
 */
public class AppInstallController extends BasePresenter<AppInstallCard> {

    public AppInstallController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void registerInstallListeners() {
        // Loads the install-scene ad and cancels the deferred variant.
        app.getManagers().getAdManager().loadAd(SceneType.APP_INSTALL);
        app.getManagers().getAdManager().cancelAd(SceneType.APP_INSTALL_DEFER);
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
