/*
 * Shows the auto clean result: a summary line and an ad slot. On show, the AUTO_CLEAN ad view is
 * moved into adContainer after being detached from any previous parent. An AdView also gets 9dp of
 * vertical padding on its wrapper. Event 1 appends the size string to the summary text, and a
 * click on R.id.ca finishes the activity.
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

public class AutoCleanView extends BaseView<AutoCleanPresenter> implements View.OnClickListener {

    private ViewGroup adWrapper;

    private TextView summaryText;

    private ViewGroup adContainer;

    public AutoCleanView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a4, this);
    }

    @Override
    public void bindViews(View view) {
        adWrapper = view.findViewById(R.id.a8);
        adContainer = view.findViewById(R.id.a7);
        summaryText = view.findViewById(R.id.bi);

        ((TextView) view.findViewById(R.id.pe)).setText(getString(R.string.bp));
        summaryText.setText(getString(R.string.eq));
        view.findViewById(R.id.ca).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        View adView = app.getAdManager().getAdView(SceneType.AUTO_CLEAN);
        // Only AdView instances get this padding; other ad views keep the wrapper's layout
        // padding.
        if (adView instanceof AdView) {
            adWrapper.setPadding(0, DpUtil.dpToPx(getActivity(), 9.0F), 0,
                    DpUtil.dpToPx(getActivity(), 9.0F));
        }

        if (adView != null) {
            adContainer.removeAllViews();
            // A view can have only one parent, and addView throws IllegalStateException if it
            // still has one, so it is removed first.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            adContainer.addView(adView);
        }
    }

    @Override
    public void onUpdate(int event, Object payload) {
        super.onUpdate(event, payload);

        switch (event) {
            case 1: {
                String sizeText = (String) payload;
                // For example, the payload "5.5MB" is appended directly after the R.string.eq
                // text.
                summaryText.setText(getString(R.string.eq) + sizeText);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ca:
                // The isFinishing check keeps repeated clicks from calling finish again.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;

            default:
                break;
        }
    }

}
