/*
 * Runs the memory scan page. startScan asks the device scanner to scan, and a CpuReportEvent with
 * status 0 brings the report, which goes to MemoryScanningView as update 1. When the app config
 * excludes Facebook, every entry with that package is dropped first and its size taken off the
 * report total. handleMessage routes adapter messages to the view: R.id.ix becomes update 2 for
 * the clean button, R.id.iy becomes update 3 for the selected-size label, and a ready
 * MEMORY_SCANNED ad becomes update 4.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

public class MemoryScannedPresenter extends BasePresenter<MemoryScanningView> {

    public MemoryScannedPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        this.app.getAdManager().load(SceneType.MEMORY_SCANNED);
        NotificationClickTracker.reportClick(this.app, getActivity().getIntent());
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    @Override
    public void onDestroy() {
        this.app.getAdManager().release(SceneType.MEMORY_SCANNED);
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void onEvent(ActionEvent event, EventDispatcher eventDispatcher, Object data) {
        if (event instanceof CpuReportEvent) {
            if (event.getStatus() == 0) {
                CpuReport report = this.app.getDeviceScanner().getScanResults().getCpuReport();
                if (AppConfig.getInstance().isFacebookExcluded()) {
                    Iterator<AppJunkItem> iterator = report.getApps().iterator();
                    // The iterator's remove lets the list shrink during the loop; the loop keeps
                    // going, so each matching entry is removed.
                    while (iterator.hasNext()) {
                        AppJunkItem item = iterator.next();
                        if ("com.facebook.katana".equals(item.getPackageName())) {
                            iterator.remove();

                            // 减出fb的内存
                            double usedSize = item.getSize();
                            // The entry's bytes become MB rounded to two places, matching how the
                            // total is treated here: a total of 120.5 and 15,728,640 bytes gives
                            // 120.5 − 15.0 = 105.5.
                            usedSize = usedSize / 1024;
                            usedSize = usedSize / 1024;
                            double result = new BigDecimal(usedSize).setScale(2, RoundingMode.HALF_UP).doubleValue();

                            double curSize = report.getTotalSize() - result;
                            // Rounds the difference to two places as well, trimming float error
                            // from the subtraction.
                            double curResult = new BigDecimal(curSize).setScale(2, RoundingMode.HALF_UP).doubleValue();

                            report.setTotalSize(curResult);
                        }
                    }
                }
                // Sent even when the list ends up empty; the view then skips the list and opens
                // the result page.
                view.onUpdate(1, report);
            }
        }
    }

    public void startScan() {
        // Starts the scan; the result comes back as a CpuReportEvent in onEvent.
        this.app.getDeviceScanner().startScan(getActivity());
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.i3 && SceneType.CPU_SCANNED.getKey().equals(message.obj)) {
            // the CPU scan scene is not handled on this page
        } else if (message.what == R.id.ix) {
            view.onUpdate(2, message.obj);
        } else if (message.what == R.id.iy) {
            view.onUpdate(3, message.obj);
        } else if (message.what == R.id.i3 &&
                SceneType.MEMORY_SCANNED.getKey().equals(message.obj)) {
            View adView = this.app.getAdManager().getAdView(SceneType.MEMORY_SCANNED);

            if (adView != null) {
                view.onUpdate(4, adView);
            }
            // arg1 is set to R.id.ja on every MEMORY_SCANNED ad message, even when no ad view was
            // returned.
            message.arg1 = R.id.ja;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
