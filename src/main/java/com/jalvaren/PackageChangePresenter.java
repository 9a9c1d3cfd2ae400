/*
 * Drives the uninstall list. On start it scans apps, registers a receiver for package added,
 * removed and replaced broadcasts, and pauses the scan scheduler; on stop it unregisters and
 * unpauses. Scan results go to the view as event 1. A package "remove" message passes its data to
 * the view as event 2, which starts the wait. An INNER_UNINSTALL ad message shows that ad only
 * while the view is still waiting.
 */
package com.jalvaren;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;

import java.util.List;

public class PackageChangePresenter extends BasePresenter<UninstallListView> {

    private PackageChangeReceiver packageReceiver;

    public PackageChangePresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onStart() {
        app.getDeviceScanner().scanApps(getActivity());

        // register receiver
        packageReceiver = new PackageChangeReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // any of them.
        filter.addDataScheme("package");

        // Registered in onStart and unregistered in onStop, so these two calls must stay paired.
        getActivity().registerReceiver(packageReceiver, filter);

        app.getScanScheduler().setPaused(true);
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
        getActivity().unregisterReceiver(packageReceiver);
        app.getScanScheduler().setPaused(false);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher eventDispatcher, Object param) {
        if (event instanceof AppScanEvent && event.getStatus() == 0) {
            // update views since the data is ready
            List<AppEntry> apps = app.getDeviceScanner().getScanResults().getAppList();
            view.onUpdate(1, apps);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.il: {
                // Added and replaced actions leave the message untouched.
                if (!"remove".equals(((PackageEvent) message.obj).getAction())) break;
                view.onUpdate(2, ((PackageEvent) message.obj).getPackageData());
                message.arg1 = R.id.ja;
                break;
            }

            case R.id.i8: {
                // An ad that arrives after the 4-second timer has cleared the wait flag is not
                // shown.
                if (SceneType.INNER_UNINSTALL.getKey().equals(message.obj) && view.isWaitingForUninstall()) {
                    app.getAdManager().get(SceneType.INNER_UNINSTALL).show();
                }
                break;
            }
        }
    }
}
