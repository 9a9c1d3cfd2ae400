package com.jalvaren;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Holds the view strongly until it runs.
 */
class ScanEndRunnable implements Runnable {

	final BatteryScanView presenter;

	ScanEndRunnable(BatteryScanView view) {
		presenter = view;
	}

	@Override
	public void run() {
		// summaryText being null means bindViews has not run, so nothing is touched.
		if (presenter.summaryText != null) {
			presenter.summaryText.setVisibility(View.GONE);
			presenter.lottieView.setVisibility(View.GONE);
			presenter.summaryLayout.setVisibility(View.VISIBLE);
			presenter.summaryLayout.startAnimation(AnimationUtils
				.loadAnimation(presenter.getActivity(),
					com.jalvaren.booster.cleaner.R.anim.q));
			presenter.findViewById(com.airbnb.lottie.R.id.scrollView)
				.setBackgroundColor(presenter.getActivity().getResources()
					.getColor(com.jalvaren.booster.cleaner.R.color.ci));
			presenter.resultLayout.setVisibility(View.VISIBLE);
			presenter.contentLayout.setVisibility(View.VISIBLE);

			// A missing or empty report skips the list. PowerOppp then opens with the still-empty
			// selected set, because toggleSelectAll was never called.
			if (presenter.scanResult != null && presenter.scanResult.getApps().size() != 0) {
				presenter.setAdapterProcessInfo(presenter.scanResult.getApps());
				presenter.titleText.setText(String.valueOf(presenter.scanResult.getApps()
					.size()));
			} else {
				presenter.openPowerActivity();
			}
		}
	}
}
