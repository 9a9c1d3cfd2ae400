/*
 * Shows the close card for the APP_UNINSTALL scene, with a fixed title and a close view that
 * finishes the activity. The scene's ad view is placed on onShow and placed again on
 * updateState(1).
 */
package com.jalvaren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.google.android.gms.ads.AdView;

public class AppUninstallCard extends BaseView<AppUninstallController> implements View.OnClickListener {


    /**
     * Outer holder of the ad; only its padding is changed here.
     */
    private ViewGroup adWrapper;
    private ViewGroup adContainer;

    public AppUninstallCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ad, this);
    }

    @Override
    public void bindViews(View parent) {
        this.adWrapper = parent.findViewById(R.id.a8);
        this.adContainer = parent.findViewById(R.id.a7);
        ((TextView) parent.findViewById(R.id.rc)).setText(getString(R.string.bk));
        parent.findViewById(R.id.ca).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        attachAdView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ca:
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateState(int state) {
        super.updateState(state);
        switch (state) {
            case 1:
                attachAdView();
                break;
        }
    }

    private void attachAdView() {
        View view = app.getAdManager().getAdView(SceneType.APP_UNINSTALL);
        // An AdView gets 9 dp of top and bottom padding on the wrapper. Other ad views leave the
        // padding as it is, so once set it stays for later calls.
        if (view instanceof AdView) {
            adWrapper.setPadding(0, DpUtil.dpToPx(getActivity(), 9), 0, DpUtil.dpToPx(getActivity(), 9));
        }
        if (view != null) {
            this.adContainer.removeAllViews();
            ViewParent parent = view.getParent();
            // The ad view is detached from any earlier parent first, since addView throws for a
            // view that already has one.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            this.adContainer.addView(view);
        }
    }
}
