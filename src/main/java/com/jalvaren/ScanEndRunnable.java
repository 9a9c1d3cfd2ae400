/*
 * Finishes the scan screen after its animation. If the views are bound, it hides the animation and
 * summary text, fades in the summary layout, recolors the scroll view and shows the ad and content
 * areas.
 */
package com.jalvaren;

import android.view.View;
import android.view.animation.AnimationUtils;

class ScanEndRunnable implements Runnable {

	final BatteryScanView view;

	ScanEndRunnable(BatteryScanView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.summaryText != null) {
			view.summaryText.setVisibility(View.GONE);
			view.lottieView.setVisibility(View.GONE);
			view.summaryLayout.setVisibility(View.VISIBLE);
			view.summaryLayout.startAnimation(AnimationUtils
				.loadAnimation(view.getActivity(),
					com.jalvaren.booster.cleaner.R.anim.q));
			view.findViewById(com.airbnb.lottie.R.id.scrollView)
				.setBackgroundColor(view.getActivity().getResources()
					.getColor(com.jalvaren.booster.cleaner.R.color.ci));
			view.adLayout.setVisibility(View.VISIBLE);
			view.contentLayout.setVisibility(View.VISIBLE);

			// With three apps the list is filled and the title reads 3; an empty or missing report
			// skips ahead to PowerOppp.
			if (view.scanResult != null && view.scanResult.getApps().size() != 0) {
				view.setAdapterProcessInfo(view.scanResult.getApps());
				view.titleText.setText(String.valueOf(view.scanResult.getApps()
					.size()));
			} else {
				view.openPowerActivity();
			}
		}
	}
}
