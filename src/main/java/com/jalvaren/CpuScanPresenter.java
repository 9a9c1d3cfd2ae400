/*
 * Runs the CPU scan screen. On create it requests the CPU_SCANNED scene, loads the CPU status and
 * reports the notification click carried by the launching intent. Scanner events forward the CPU
 * report as flag 6 and the status as flag 4. R.id.i3 for this scene adds the scene view as flag 3,
 * and R.id.ik passes its obj on as flag 5. The scan itself starts through startScan.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

public class CpuScanPresenter extends BasePresenter<CpuCoolScanCard> {

    public CpuScanPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }


    @Override
    public void onCreate() {
        app.getAdManager().load(SceneType.CPU_SCANNED);
        app.getDeviceScanner().loadCpuStatus(getActivity());

        Intent intent = getActivity().getIntent();
        NotificationClickTracker.reportClick(app,intent);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

        view.onUpdate(2, null);
        getActivity().finish();
    }

    @Override
    public void onStop() {
        // Released in onStop, so the scene is freed when the activity stops, not only when it is
        // destroyed.
        app.getAdManager().release(SceneType.CPU_SCANNED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEvent(ActionEvent actionEvent, EventDispatcher eventDispatcher, Object target) {
        // Only events with status 0 are forwarded; the data is read from the scanner's shared scan
        // results, not from the event.
        if (actionEvent instanceof CpuReportEvent && actionEvent.getStatus()==0) {
            CpuReport cpuReport = app.getDeviceScanner().getScanResults().getCpuReport();
            view.onUpdate(6, cpuReport);
        }else if (actionEvent instanceof CpuStateEvent && actionEvent.getStatus()==0) {
            CpuStatus cpuStatus = app.getDeviceScanner().getScanResults().getCpuStatus();
            view.onUpdate(4, cpuStatus);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.i3 && SceneType.CPU_SCANNED.getKey().equals(msg.obj)) {
            View adView = app.getAdManager().getAdView(SceneType.CPU_SCANNED);
            if (adView != null) {
                view.onUpdate(3, adView);
            }
            // arg1 is set only when the key matches; ik messages are left unmarked.
            msg.arg1 = R.id.ja;
        }else if (msg.what == R.id.ik){
            // msg.obj is passed through without a check; the view's flag 5 decides how to read it.
            view.onUpdate(5,msg.obj);
        }
    }

    /**
     * Separate from loadCpuStatus in onCreate; the scan itself runs only when this is called.
     */
    public void startScan() {
        app.getDeviceScanner().startScan(getActivity());
    }
}
