/*
 * Drives the battery-saver result screen. onCreate loads an interstitial and a native ad scene,
 * passes the package set from the launching intent to the device scanner's boost, sets the
 * batterysaverinterval preference and schedules a message five minutes out. Ad-ready messages
 * become view update 3, and back press sends update 2 before the activity finishes.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import java.util.HashSet;

public class BatteryCompletedPresenter extends BasePresenter<BatteryCompletedView> {

	public BatteryCompletedPresenter(BaseActivity context) {
		super(context);
	}

	@Override
	public void onCreate() {
		app.getAdManager().load(SceneType.BATTERY_COMPLETED_INTERSTITIAL);
		app.getAdManager().load(SceneType.BATTERY_COMPLETED);
		Intent intent = getActivity().getIntent();
		// Same extra key that BatteryScanView.openPowerActivity writes; if the extra is absent,
		// getSerializableExtra returns null and that null is passed to boost.
		HashSet<String> checkSet = (HashSet<String>) intent.getSerializableExtra(
			"selectmemorychooseset");
		app.getDeviceScanner().boost(getActivity(), checkSet);
		Prefs.getInstance().putBoolean("batterysaverinterval", true);
		scheduleTimeout("batterysaverinterval");
	}

	@Override
	public void onDestroy() {
		// Releases the native ad scene that onCreate loaded.
		app.getAdManager().release(SceneType.BATTERY_COMPLETED);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == com.jalvaren.booster.cleaner.R.id.i3 && SceneType.BATTERY_COMPLETED
			.getKey().equals(msg.obj)) {
			View nativeAdView = app.getAdManager()
				.getAdView(SceneType.BATTERY_COMPLETED);
			if (nativeAdView != null) {
				view.onUpdate(3, nativeAdView);
			}
			msg.arg1 = com.jalvaren.booster.cleaner.R.id.ja;
		}
	}

	@Override
	public void onBackPressed() {
		view.onUpdate(2, null);
		getActivity().finish();
	}

	@Override
	public void onEvent(ActionEvent event, EventDispatcher dispatcher, Object token) {
		if (event instanceof CpuCompletedEvent) {
			event.getStatus();
		}
	}

	public void scheduleTimeout(String prefKey) {
		Message msg = Message.obtain();
		msg.what = com.jalvaren.booster.cleaner.R.id.ip;
		msg.obj = prefKey;
		// 1000 * 60 * 5 = 300000 ms, so the message is delivered five minutes after the preference
		// flag is set.
		app.sendMessageDelayed(msg, 1000 * 60 * 5);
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
