/*
 * Shows the battery-saver completion screen: it inflates layout a6, adds a TopBarView and fills
 * its labels, then on each onShow plays the power_over Lottie animation with itself as listener.
 * When that animation ends, the result and content layouts fade in, the interstitial for
 * BATTERY_COMPLETED_INTERSTITIAL is shown and a completion event is logged. The presenter reaches
 * this view through onUpdate, and every click also passes through FeatureNavigator.navigateTo.
 */
package com.jalvaren;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class BatteryCompletedView extends BaseView<BatteryCompletedPresenter> implements Animator.AnimatorListener, View.OnClickListener {

    private TopBarView topBar;
    /**
     * Plays the power_over animation; the end of that animation is what reveals the result.
     */
    private LottieAnimationView lottieView;
    private ViewGroup adLayout;
    private ViewGroup contentLayout;
    private ViewGroup resultLayout;
    private ViewGroup buttonLayout;

    public BatteryCompletedView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(com.jalvaren.booster.cleaner.R.layout.a6, this);
    }

    @Override
    public void bindViews(View view) {

        // The top bar is built in code and placed inside container oz rather than inflated from
        // the layout.
        topBar = new TopBarView(getActivity());
        ((ViewGroup) view.findViewById(com.jalvaren.booster.cleaner.R.id.oz)).addView(topBar);

        lottieView = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.h9);
        contentLayout = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.h2);
        resultLayout =  view
            .findViewById(com.jalvaren.booster.cleaner.R.id.gk);
        adLayout = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.b1);
        buttonLayout = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.ex);

        // ph gets this view as its listener here and its label below; its click runs the enable
        // branch in onClick.
        view.findViewById(com.jalvaren.booster.cleaner.R.id.ph).setOnClickListener(this);
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.pl))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bt));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.pk))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bs));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.pj))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bp));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.pi))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bn));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.ph))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bm));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.kd))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.du));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.kf))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.dv));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.kh))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.dw));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.kc))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.dt));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.re))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.hc));
        // These four ids have no case in onClick, so for them only FeatureNavigator.navigateTo
        // runs.
        view.findViewById(com.jalvaren.booster.cleaner.R.id.ke).setOnClickListener(this);
        view.findViewById(com.jalvaren.booster.cleaner.R.id.kg).setOnClickListener(this);
        view.findViewById(com.jalvaren.booster.cleaner.R.id.kb).setOnClickListener(this);
        view.findViewById(com.jalvaren.booster.cleaner.R.id.rb).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // With auto clean already enabled the button row is hidden; otherwise it stays visible so
        // ph can be clicked.
        buttonLayout.setVisibility(app.getSettings().getCleanSettings().isAutoCleanEnabled() ? View.GONE : View.VISIBLE);

        topBar.setTitle(getString(com.jalvaren.booster.cleaner.R.string.br),
            com.jalvaren.booster.cleaner.R.drawable.fu);
        // The top bar hands its back image to this same listener, so that click arrives in onClick
        // like any other view.
        topBar.setmBackImageOnClickListener(this);
        topBar.refresh();

        // The listener has to be attached before playAnimation so that onAnimationEnd reaches this
        // view.
        lottieView.setAnimation("power_over/data.json");
        lottieView.setImageAssetsFolder("power_over/images/");
        lottieView.addAnimatorListener(this);
        lottieView.playAnimation();
    }

    @Override
    public void onClick(View v) {
        // break only leaves the switch, so navigateTo at the end runs for every clicked id,
        // including bj after finish and ph after the enable steps.
        switch (v.getId()) {
            case com.jalvaren.booster.cleaner.R.id.bj:
                if (lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
                getActivity().finish();
                break;

            case com.jalvaren.booster.cleaner.R.id.ph:
                FeatureNavigator.setupSettings(app);
                CollapseAnimator.collapseView(contentLayout, buttonLayout);
                ToastHelper.show(getString(com.jalvaren.booster.cleaner.R.string.bo));
                app.logEvent("fun", "click", "battery_saver_smart_clean_enable");
                break;
        }
        FeatureNavigator.navigateTo(getActivity(), v.getId());
    }

    @Override
    public void onUpdate(int msgId, Object param) {
        super.onUpdate(msgId, param);
        // Update 2 comes from the presenter's onBackPressed and only stops a running animation;
        // update 3 carries the native ad View, and any other param type fails the cast.
        switch (msgId) {

            case 2:
                if (lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
                break;

            case 3:
                AnimationHelper.addView(adLayout, (View) param);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The null check keeps this from running before bindViews. Lottie's cancel does not end the
        // animation, so this does not run when back cancels it.
        if(resultLayout != null){
            resultLayout.setVisibility(View.VISIBLE);
            resultLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), com.jalvaren.booster.cleaner.R.anim.q));
            findViewById(com.airbnb.lottie.R.id.scrollView).setVisibility(View.VISIBLE);
            // contentLayout is made visible before its animation starts, since an animation on a
            // GONE view is not drawn.
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), com.jalvaren.booster.cleaner.R.anim.s));
            // Shows the interstitial whose scene the presenter loaded in onCreate, at the moment
            // the result appears.
            app.getAdManager().get(SceneType.BATTERY_COMPLETED_INTERSTITIAL).show();
            app.logEvent("fun", "complete", "battery_saver_completed");
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
