/*
 * Drives the auto clean screen. A scan starts on start. A CpuReportEvent with status 0 sums the
 * reported apps' sizes into a megabyte string and asks the scanner to boost those packages. A
 * later CpuCompletedEvent hands that string to the view as event 1, with sizeText carrying the
 * value between the two events. On stop, the AUTO_CLEAN ad is released and AUTO_CLEAN_DEFER is
 * loaded.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

public class AutoCleanPresenter extends BasePresenter<AutoCleanView> {

    private String sizeText;

    public AutoCleanPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onStart() {
        app.getDeviceScanner().startScan(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        app.getAdManager().release(SceneType.AUTO_CLEAN);
        app.getAdManager().load(SceneType.AUTO_CLEAN_DEFER);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher eventDispatcher, Object param) {
        if (event instanceof CpuReportEvent && event.getStatus() == 0) {
            CpuReport cpuReport = app.getDeviceScanner().getScanResults().getCpuReport();
            long selectedSize = 0;
            for (AppJunkItem appJunkInfo : cpuReport.getApps()) {
                selectedSize += appJunkInfo.getSize();
            }

            // Bytes become megabytes through two divisions by 1024 in double, then are rounded
            // half-up to two decimals. For example, 5,767,168 bytes gives 5.50, printed as "5.5MB"
            // because doubleValue drops the trailing zero.
            BigDecimal bigDecimal = new BigDecimal((double) selectedSize / 1024 / 1024);
            sizeText = String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue()) + "MB";

            // Package names are collected in a set, so a name listed twice is passed only once.
            // The context must be a BaseActivity.
            app.getDeviceScanner().boost(getActivity(),
                    collectPackageNames(cpuReport));
        } else if (event instanceof CpuCompletedEvent && event.getStatus() == 0) {
            // sizeText comes from the earlier CpuReportEvent, and stays null if no scan has
            // completed.
            view.onUpdate(1, sizeText);
        }
    }

    @NonNull
    private HashSet<String> collectPackageNames(CpuReport cpuReport) {
        List<AppJunkItem> junkInfos = cpuReport.getApps();
        HashSet<String> packageSet = new HashSet<>();
        for (AppJunkItem junkInfo : junkInfos) {
            packageSet.add(junkInfo.getPackageName());
        }
        return packageSet;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
