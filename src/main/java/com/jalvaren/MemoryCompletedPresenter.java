/*
 * Drives the boost-completed page. On creation it loads two ad scenes and reads the chosen
 * packages and size text that MemoryScanningView put into the Intent. It then asks the device
 * scanner to boost those packages. When a CpuCompletedEvent with status 0 arrives, the saved size
 * text goes to the view, and a ready MEMORY_COMPLETED ad view is handed over for display.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

import java.util.HashSet;

public class MemoryCompletedPresenter extends BasePresenter<MemoryScannedView> {
    private String selectedSize;

    public MemoryCompletedPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        this.app.getAdManager().load(SceneType.MEMORY_COMPLETED);
        this.app.getAdManager().load(SceneType.MEMORY_COMPLETED_INTERSTITIAL);
        // These keys must match the ones MemoryScanningView.openResultPage writes.
        HashSet<String> selectedPackages = (HashSet<String>) getActivity().getIntent().getSerializableExtra("selectmemorychooseset");
        this.app.getDeviceScanner().boost(getActivity(), selectedPackages);

        selectedSize = getActivity().getIntent().getStringExtra("selectmemorysize");
        // Sets the flag, then scheduleTimeout posts an R.id.ip message carrying the same key after
        // the delay.
        Prefs.getInstance().putBoolean("memoryBoosterInterval", true);
        scheduleTimeout("memoryBoosterInterval");
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        this.app.getAdManager().release(SceneType.MEMORY_COMPLETED);
    }

    @Override
    public void onBackPressed() {
        // Update code 2 makes MemoryScannedView cancel its running animation before the page
        // finishes.
        view.onUpdate(2, null);
        getActivity().finish();
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher queue, Object arg) {
        if (event instanceof CpuCompletedEvent) {
            if (event.getStatus() == 0) {
                // Code 4 makes the view show this text in its release-size area.
                view.onUpdate(4, selectedSize);

            }
        }
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.i3 && SceneType.MEMORY_COMPLETED.getKey().equals(msg.obj)) {
            View adView = this.app.getAdManager().getAdView(SceneType.MEMORY_COMPLETED);

            if (adView != null) {
                view.onUpdate(3, adView);
            }
            // arg1 is set to R.id.ja on every matching ad message, even when no ad view was
            // returned.
            msg.arg1 = R.id.ja;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void scheduleTimeout(String prefKey) {
        Message message = Message.obtain();
        message.what = R.id.ip;
        message.obj = prefKey;
        this.app.sendMessageDelayed(message, 5 * 60 * 1000); //5分钟控制一次
    }

}
