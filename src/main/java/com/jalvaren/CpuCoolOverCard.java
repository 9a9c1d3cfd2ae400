/*
 * Shows the finish screen of CPU cooling. onShow sets up the top bar, shows the bottom section
 * only while auto clean is off, and plays a Lottie animation. When the animation ends,
 * onAnimationEnd reveals the buttons and content, shows the CPU_COMPLETED_INTERSTITIAL ad and logs
 * completion. The presenter reaches the card through onUpdate: type 2 stops the animation and type
 * 3 adds an ad view. Every click ends by passing the clicked view's id to FeatureNavigator.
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
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;

public class CpuCoolOverCard extends BaseView<CpuCompletedPresenter> implements Animator.AnimatorListener, View.OnClickListener {
    private TopBarView titleBar;
    private LottieAnimationView animationView;
    private ViewGroup buttonLayout;
    private ViewGroup contentLayout;
    private ViewGroup adLayout;
    private ViewGroup bottomLayout;

    public CpuCoolOverCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a9, this);
    }

    @Override
    public void bindViews(View parent) {
        // The top bar is built in code and added to the R.id.oz holder; onShow later sets its
        // title and its back listener.
        titleBar = new TopBarView(getActivity());
        ((ViewGroup) parent.findViewById(R.id.oz)).addView(titleBar);
        animationView = parent.findViewById(R.id.h9);
        contentLayout = parent.findViewById(R.id.h2);
        buttonLayout = parent.findViewById(R.id.gs);
        adLayout = parent.findViewById(R.id.b1);
        bottomLayout = parent.findViewById(R.id.ex);
        parent.findViewById(R.id.ph).setOnClickListener(this);

        ((TextView) parent.findViewById(R.id.pt)).setText(getString(R.string.cq));
        ((TextView) parent.findViewById(R.id.ps)).setText(getString(R.string.cp));
        ((TextView) parent.findViewById(R.id.pj)).setText(getString(R.string.bp));
        ((TextView) parent.findViewById(R.id.pi)).setText(getString(R.string.bn));
        ((TextView) parent.findViewById(R.id.ph)).setText(getString(R.string.bm));
        ((TextView) parent.findViewById(R.id.kd)).setText(getString(R.string.du));
        ((TextView) parent.findViewById(R.id.kf)).setText(getString(R.string.dv));
        ((TextView) parent.findViewById(R.id.kh)).setText(getString(R.string.dw));
        ((TextView) parent.findViewById(R.id.kc)).setText(getString(R.string.dt));
        ((TextView) parent.findViewById(R.id.re)).setText(getString(R.string.hc));
        // These feature views have no case in onClick; they act only through
        // FeatureNavigator.navigateTo.
        parent.findViewById(R.id.ke).setOnClickListener(this);
        parent.findViewById(R.id.kg).setOnClickListener(this);
        parent.findViewById(R.id.kb).setOnClickListener(this);
        parent.findViewById(R.id.rb).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // The bottom section shows only while auto clean is off; the R.id.ph handler collapses it
        // after setting up settings.
        bottomLayout.setVisibility(app.getSettings().getCleanSettings().isAutoCleanEnabled() ? GONE : VISIBLE);
        titleBar.setTitle(getString(R.string.cn), R.drawable.fu);
        titleBar.setmBackImageOnClickListener(this);
        titleBar.refresh();
        animationView.setAnimation("cool_over/data.json");
        animationView.setImageAssetsFolder("cool_over/images/");
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bj:
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                getActivity().finish();
                break;
            case R.id.ph:
                // Sets up settings, collapses the content and bottom views, shows a confirmation
                // toast and logs the click; the id then also goes to navigateTo below.
                FeatureNavigator.setupSettings(app);
                CollapseAnimator.collapseView(contentLayout, bottomLayout);
                ToastHelper.show(getString(R.string.bo));
                this.app.logEvent("fun", "click", "cpu_cooler_smart_clean_enable");
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including R.id.bj and R.id.ph after their own
        // handling; for R.id.bj it runs after finish().
        FeatureNavigator.navigateTo(getActivity(), v.getId());
    }

    @Override
    public void onUpdate(int type, Object data) {
        super.onUpdate(type, data);
        switch (type) {
            case 2:
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                break;
            case 3:
                // For type 3 the data must be a View, or the cast throws.
                AnimationHelper.addView(adLayout, (View) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The buttons, scroll view and content are made visible only here, at the end of the
        // animation, together with the interstitial and the completion event.
        if (buttonLayout != null) {
            buttonLayout.setVisibility(VISIBLE);
            buttonLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.q));
            findViewById(com.airbnb.lottie.R.id.scrollView).setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.s));
            // The interstitial is shown each time the animation ends, after the content has
            // started its entry animation.
            app.getAdManager().get(SceneType.CPU_COMPLETED_INTERSTITIAL).show();
            this.app.logEvent("fun", "complete", "cpu_cooler_completed");
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
