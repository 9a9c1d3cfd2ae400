package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;

/**
 * Presenter for AppUninstallCard. Apart from the ad setup and the intent forwarding, its lifecycle
 * callbacks do nothing.
 */
public class AppUninstallController extends BasePresenter<AppUninstallCard> {

    public AppUninstallController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        // Loads the uninstall-scene ad and cancels the deferred variant.
        app.getAdManager().load(SceneType.APP_UNINSTALL);
        app.getAdManager().release(SceneType.APP_UNINSTALL_DEFER);
    }

    public void forwardIntent(Intent intent) {
        // State 1 shows the scene's current ad view.
        view.updateState(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleMessage(Message msg) {
        // The ad that loads after the card is shown replaces the card's ad when it is ready.
        if (msg.what == R.id.i3 && SceneType.APP_UNINSTALL.getKey().equals(msg.obj)) {
            view.updateState(1);
        }
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher dispatcher, Object data) {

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
