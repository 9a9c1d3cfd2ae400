/*
 * Handles the end of a CPU cooling run. On create it requests two ad scenes, boosts the package
 * set passed in the intent extra "selectmemorychooseset", sets the cpuCoolerIntercal preference,
 * and schedules a matching R.id.ip message five minutes later. When content for the CPU_COMPLETED
 * scene is ready, the view receives it through flag 3.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

import java.util.HashSet;

public class CpuCompletedPresenter extends BasePresenter<CpuCoolOverCard> {

    public CpuCompletedPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onCreate() {
        app.getAdManager().load(SceneType.CPU_COMPLETED_INTERSTITIAL);
        app.getAdManager().load(SceneType.CPU_COMPLETED);

        Intent intent = getActivity().getIntent();
        // The cast is unchecked; if the extra is absent, getSerializableExtra gives null and that
        // null is passed to boost.
        HashSet<String> coolPkg = (HashSet<String>) intent.getSerializableExtra("selectmemorychooseset");
        app.getDeviceScanner().boost(getActivity(), coolPkg);
        Prefs.getInstance().putBoolean("cpuCoolerIntercal", true);
        scheduleTimeout("cpuCoolerIntercal");
    }


    @Override
    public void onStop() {
        app.getAdManager().release(SceneType.CPU_COMPLETED);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Flag 2 reaches the view before the activity is finished.
        view.onUpdate(2, null);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEvent(ActionEvent actionEvent, EventDispatcher eventDispatcher, Object target) {
        if (actionEvent instanceof CpuCompletedEvent) {
            actionEvent.getStatus();
        }
    }

    public void scheduleTimeout(String prefKey) {
        Message msg = Message.obtain();
        msg.what = R.id.ip;
        msg.obj = prefKey;
        // Sent through app rather than the activity, so it stays queued after this activity
        // finishes; 300000 ms is 5 minutes, and obj carries the preference key.
        app.sendMessageDelayed(msg, 300000L);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.i3 && SceneType.CPU_COMPLETED.getKey().equals(msg.obj)) {
            View adView = app.getAdManager().getAdView(SceneType.CPU_COMPLETED);
            if (adView != null) {
                view.onUpdate(3, adView);
            }
            // Only i3 messages with a matching key get arg1 set; others are left untouched.
            msg.arg1 = R.id.ja;
        }
    }
}
