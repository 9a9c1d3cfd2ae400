package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

/**
 * CPU scan screen: prepares and runs the scan and forwards scan results and state to the view.
 */
public class CpuScanPresenter extends BasePresenter<CpuCoolScanCard> {

    public CpuScanPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }


    @Override
    public void onCreate() {
        activity.getSceneTracker().start(SceneType.CPU_SCANNED);
        activity.getDeviceMonitor().prepareCpuScan(getActivity());

        Intent intent = getActivity().getIntent();
        // Passes the launch intent to NotificationClickTracker.
        NotificationClickTracker.reportClick(activity,intent);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

        view.updateContent(2, null);
        getActivity().finish();
    }

    @Override
    public void onStop() {
        activity.getSceneTracker().stop(SceneType.CPU_SCANNED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEvent(ActionEvent actionEvent, EventDispatcher eventDispatcher, Object target) {
        // Only status 0 events are shown; the report goes to flag 6 and the state to flag 4.
        if (actionEvent instanceof CpuReportEvent && actionEvent.getStatus()==0) {
            CpuReport cpuReport = activity.getDeviceMonitor().getSnapshot().getCpuReport();
            view.updateContent(6, cpuReport);
        }else if (actionEvent instanceof CpuStateEvent && actionEvent.getStatus()==0) {
            CpuStatus cpuStatus = activity.getDeviceMonitor().getSnapshot().getCpuStatus();
            view.updateContent(4, cpuStatus);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.i3 && SceneType.CPU_SCANNED.getTag().equals(msg.obj)) {
            View portalView = activity.getModules().getAdManager().getView(SceneType.CPU_SCANNED);
            if (portalView != null) {
                view.updateContent(3, portalView);
            }
            msg.arg1 = R.id.ja;
        }else if (msg.what == R.id.ik){
            // R.id.ik is the id CleanItemAdapter posts selection changes with; msg.obj is
            // forwarded unchanged as flag 5.
            view.updateContent(5,msg.obj);
        }
    }

    /**
     * Separate from prepareCpuScan in onCreate; the scan itself runs only when this is called.
     */
    public void startScan() {
        activity.getDeviceMonitor().scanCpu(getActivity());
    }
}
