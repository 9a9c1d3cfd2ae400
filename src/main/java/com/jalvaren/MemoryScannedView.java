/*
 * Shows the boost-completed screen. onShow plays a Lottie animation from the ram_clean_over
 * assets. Through this class's animator listener, the result and feature cards stay hidden until
 * the animation ends; then they fade in while the completed-page interstitial is shown and the
 * completion is logged. MemoryCompletedPresenter drives the screen through onUpdate, sending the
 * freed-size text, an ad view for the boost container, and a cancel on back press. Clicks on the
 * back image, the smart-clean button and the feature entries all reach onClick, which after its
 * own handling passes the view id to FeatureNavigator.
 */
package com.jalvaren;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvaren.booster.cleaner.R;

public class MemoryScannedView extends BaseView<MemoryCompletedPresenter> implements Animator.AnimatorListener, View.OnClickListener {
    private LottieAnimationView animationView;
    private TopBarView topBar;
    private TextView sizeText;
    private ViewGroup completeContainer;
    private ViewGroup cardContainer;
    private ViewGroup releaseSizeContainer;
    private ImageView checkIcon;
    private NestedScrollView scrollView;
    private ViewGroup boostContainer;
    private ViewGroup smartCleanContainer;

    public MemoryScannedView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ai, this);
    }

    @Override
    public void bindViews(View parentView) {
        // The top bar is built in code and added to the oz container rather than inflated with the
        // layout.
        topBar = new TopBarView(getActivity());
        ViewGroup container = parentView.findViewById(R.id.oz);
        container.addView(topBar);

        animationView = this.findViewById(R.id.h9);
        sizeText = this.findViewById(R.id.qi);
        completeContainer = this.findViewById(R.id.gx);
        cardContainer = this.findViewById(R.id.h2);
        releaseSizeContainer = this.findViewById(R.id.h1);
        checkIcon = this.findViewById(R.id.f5);
        scrollView = this.findViewById(com.airbnb.lottie.R.id.scrollView);

        boostContainer = this.findViewById(R.id.b1);
        // Looked up on parentView; onShow hides it when auto clean is already on.
        smartCleanContainer = parentView.findViewById(R.id.ex);

        // Clicking ph enables smart clean in onClick.
        parentView.findViewById(R.id.ph).setOnClickListener(this);

        ((TextView) parentView.findViewById(R.id.ly)).setText(getString(R.string.eq));
        ((TextView) parentView.findViewById(R.id.lx)).setText(getString(R.string.er));

        ((TextView) parentView.findViewById(R.id.pj)).setText(getString(R.string.bp));
        ((TextView) parentView.findViewById(R.id.pi)).setText(getString(R.string.bn));
        ((TextView) parentView.findViewById(R.id.ph)).setText(getString(R.string.bm));

        ((TextView) parentView.findViewById(R.id.kd)).setText(getString(R.string.du));
        ((TextView) parentView.findViewById(R.id.kf)).setText(getString(R.string.dv));
        ((TextView) parentView.findViewById(R.id.kh)).setText(getString(R.string.dw));
        ((TextView) parentView.findViewById(R.id.kc)).setText(getString(R.string.dt));
        ((TextView) parentView.findViewById(R.id.re)).setText(getString(R.string.hc));

        // These feature entries have no case in onClick and reach only
        // FeatureNavigator.navigateTo.
        parentView.findViewById(R.id.ke).setOnClickListener(this);
        parentView.findViewById(R.id.kg).setOnClickListener(this);
        parentView.findViewById(R.id.kb).setOnClickListener(this);
        parentView.findViewById(R.id.rb).setOnClickListener(this);

    }

    @Override
    public void onShow() {
        super.onShow();
        boolean gotSmartClean = this.app.getSettings().getCleanSettings().isAutoCleanEnabled();
        // Shown only while auto clean is off, so the offer to turn it on is hidden once it is
        // enabled.
        smartCleanContainer.setVisibility(gotSmartClean ? View.GONE : View.VISIBLE);
        topBar.setTitle(getString(R.string.ep), R.drawable.fu);
        // Back-image clicks are routed to this view's onClick.
        topBar.setmBackImageOnClickListener(this);
        topBar.refresh();

        animationView.setAnimation("ram_clean_over/data.json");
        animationView.setImageAssetsFolder("ram_clean_over/images/");
        // Registers this view so onAnimationStart hides the cards and onAnimationEnd reveals them.
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both containers stay hidden while the animation plays, so the results appear only after
        // it ends.
        completeContainer.setVisibility(View.GONE);
        cardContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Guards against the animation ending before bindViews assigned the views.
        if (null != completeContainer) {
            completeContainer.setVisibility(View.VISIBLE);
            completeContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.q));

            // Looks the scroll view up again by id and shows it together with the cards.
            findViewById(com.airbnb.lottie.R.id.scrollView).setVisibility(View.VISIBLE);

            cardContainer.setVisibility(View.VISIBLE);
            cardContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.s));
            // Shows the interstitial that MemoryCompletedPresenter.onCreate loaded, once the
            // animation has ended.
            this.app.getAdManager().get(SceneType.MEMORY_COMPLETED_INTERSTITIAL).show();

            this.app.logEvent("fun", "complete", "memory_booster_completed");
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bj: {
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                getActivity().finish();
                break;
            }
            case R.id.ph: {
                // Turns on smart clean through FeatureNavigator.setupSettings, collapses the offer
                // card and confirms with a toast.
                FeatureNavigator.setupSettings(app);

                CollapseAnimator.collapseView(null, smartCleanContainer);
                ToastHelper.show(getString(R.string.bo));
                this.app.logEvent("fun", "click", "memory_booster_smart_clean_enable");
                break;
            }
        }
        // Runs after the switch for every clicked id, so bj and ph also reach FeatureNavigator.
        FeatureNavigator.navigateTo(getActivity(), v.getId());
    }

    @Override
    public void onUpdate(int what, Object data) {
        super.onUpdate(what, data);
        switch (what) {
            case 3: {
                // Code 3 carries the completed-page ad view from
                // MemoryCompletedPresenter.handleMessage.
                AnimationHelper.addView(boostContainer, (View) data);
                break;
            }
            case 4: {
                // Code 4 carries the size text the scanning page stored in the Intent.
                String size = (String) data;
                setReleaseMemorySize(size);

                break;
            }
            case 2: {
                // Code 2 comes from the presenter's back handling, which finishes the activity
                // right after.
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                break;
            }
        }
    }


    public void setReleaseMemorySize(String size) {
        // Called only from update 4, so the size appears only after a CpuCompletedEvent with
        // status 0.
        releaseSizeContainer.setVisibility(View.VISIBLE);
        sizeText.setText(size);

    }
}
