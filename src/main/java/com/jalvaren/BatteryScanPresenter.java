/*
 * Presents the battery scan screen: onCreate loads the BATTERY_SCANNED native ad and reports a
 * notification click from the launch intent, and onDestroy releases that ad. The view calls
 * startScan when its animation starts. A CpuReportEvent with status 0 pulls the CPU report from
 * the scanner and hands it to the view as update 6, and ih messages reach the view as update 5.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

public class BatteryScanPresenter extends BasePresenter<BatteryScanView> {

    public BatteryScanPresenter(BaseActivity context) {
        super(context);
    }

    @Override
    public void onCreate() {
        app.getAdManager().load(SceneType.BATTERY_SCANNED);

        NotificationClickTracker.reportClick(this.app, getActivity().getIntent());
    }

    @Override
    public void onDestroy() {

        app.getAdManager().release(SceneType.BATTERY_SCANNED);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only ad-ready messages whose obj equals this scene's key are handled, so ads for other
        // scenes pass by; arg1 is set to ja whether or not an ad view came back.
        if (msg.what == com.jalvaren.booster.cleaner.R.id.i3 && SceneType.BATTERY_SCANNED
            .getKey().equals(msg.obj)) {
            View nativeAdView = app.getAdManager()
                .getAdView(SceneType.BATTERY_SCANNED);
            if (nativeAdView != null) {
                view.onUpdate(3, nativeAdView);
            }
            msg.arg1 = com.jalvaren.booster.cleaner.R.id.ja;
        } else if (msg.what == com.jalvaren.booster.cleaner.R.id.ih) {
            view.onUpdate(5, msg.obj);
        }
    }

    @Override
    public void onBackPressed() {
        view.onUpdate(2, null);
        getActivity().finish();
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher dispatcher, Object token) {
        if (event instanceof CpuReportEvent && event.getStatus() == 0) {
            CpuReport cpuReport = app.getDeviceScanner()
                .getScanResults().getCpuReport();
            view.onUpdate(6, cpuReport);
        }
    }

    public void startScan() {
        app.getDeviceScanner().startScan(getActivity());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {

    }
}
