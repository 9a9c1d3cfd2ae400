/*
 * Presenter for the advanced clean screen. It loads the ADVANCED_CLEAN ad on start and releases it
 * on stop, and on each resume it starts an app scan and calls onRefresh. An AppScanEvent with
 * status 0 becomes view event 1 with the app count and total size. A handler message for this
 * scene's key sends the ad view as event 2.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

import java.util.List;

public class AdvancedCleanPresenter extends BasePresenter<AdvancedCleanView> {

    public AdvancedCleanPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onStart() {
        app.getAdManager().load(SceneType.ADVANCED_CLEAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        app.getDeviceScanner().scanApps(getActivity());
        view.onRefresh();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        app.getAdManager().release(SceneType.ADVANCED_CLEAN);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher eventDispatcher, Object param) {
        if (event instanceof AppScanEvent && event.getStatus() == 0) {
            // update views since the data is ready
            List<AppEntry> apps = app.getDeviceScanner().getScanResults().getAppList();

            // calculate total size
            long totalSize = 0;
            // For example, three apps of 10, 20 and 30 bytes give totalSize 60 and arguments {"3",
            // formatted 60}.
            for (int i = 0; i < apps.size(); i++) {
                totalSize += apps.get(i).getSize();
            }

            // The order must match the format placeholders in the view: count first, then size.
            String[] summaryArgs = new String[]{String.valueOf(apps.size()),
                    SizeFormatter.format(totalSize)};
            view.onUpdate(1, summaryArgs);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // The obj is compared with this scene's key, so messages for other scenes are ignored.
        if (message.what == R.id.i3 && SceneType.ADVANCED_CLEAN.getKey().equals(message.obj)) {
            View nativeAdView = app.getAdManager().getAdView(SceneType.ADVANCED_CLEAN);
            if (nativeAdView != null) {
                view.onUpdate(2, nativeAdView);
            }
            // arg1 is set whenever the scene matches, even when no ad view was available.
            message.arg1 = R.id.ja;
        }
    }
}
