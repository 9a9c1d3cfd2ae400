/*
 * Swaps the scan views of a CpuCoolScanCard for its result views once the scan animation has
 * ended. It then lists the scanned apps or, when there are none, opens the cool-over screen at
 * once.
 */
package com.jalvaren;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jalvaren.booster.cleaner.R;

class CpuCoolScanFinishTask implements Runnable {

	final CpuCoolScanCard owner;

	CpuCoolScanFinishTask(CpuCoolScanCard card) {
		this.owner = card;
	}

	@Override
	public void run() {
		// A null statusText means the card's views were not bound, and then nothing is done.
		if (owner.statusText != null) {
			owner.statusText.setVisibility(View.GONE);
			owner.animationView.setVisibility(View.GONE);
			owner.resultLayout.setVisibility(View.VISIBLE);
			owner.resultLayout.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.q));
			owner.findViewById(com.airbnb.lottie.R.id.scrollView).setBackgroundColor(owner.getActivity().getResources().getColor(R.color.ci));
			owner.adLayout.setVisibility(View.VISIBLE);
			owner.footerLayout.setVisibility(View.VISIBLE);
			if (owner.scanResult == null || owner.scanResult.getApps().size() == 0) {
				owner.startCoolOver();
			} else {
				owner.setAdapterProcessInfo(owner.scanResult.getApps());
			}
		}
	}
}
