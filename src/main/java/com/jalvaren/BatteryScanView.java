/*
 * Runs the battery scan screen. onShow plays the power_scan Lottie animation; its start asks the
 * presenter to begin the scan, and its end posts ScanEndRunnable 200 ms later, which reveals the
 * summary and either fills the list with the scanned apps or goes straight to PowerOppp. The
 * presenter sends the CPU report as update 6, ad views as update 3 and selection state as update
 * 5, which shows or hides the action button. The button opens PowerOppp with the adapter's
 * selected package names.
 */
package com.jalvaren;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvaren.ui.PowerOppp;

import java.util.ArrayList;
import java.util.List;

public class BatteryScanView extends BaseView<BatteryScanPresenter> implements Animator.AnimatorListener, View.OnClickListener {

    private TopBarView topBar;
    /**
     * Fields without private are read directly by ScanEndRunnable in the same package.
     */
    TextView titleText;
    private RecyclerView recyclerView;
    private TextView actionButton;
    LottieAnimationView lottieView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    TextView summaryText;
    LinearLayout summaryLayout;
    ViewGroup contentLayout;
    LinearLayout adLayout;
    private SelectableGroupAdapter adapter;
    /**
     * The adapter is given this same list, so refilling it in setAdapterProcessInfo changes what
     * the adapter shows without building a new adapter.
     */
    private List<AppJunkItem> processList;
    /**
     * Null until update 6 arrives; ScanEndRunnable treats null like an empty report.
     */
    CpuReport scanResult;

    public BatteryScanView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(com.jalvaren.booster.cleaner.R.layout.a5, this);
    }

    @Override
    public void bindViews(View view) {

        topBar = new TopBarView(getActivity());
        ((ViewGroup) view.findViewById(com.jalvaren.booster.cleaner.R.id.oz)).addView(topBar);

        titleText = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.pp);
        recyclerView = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.hb);
        actionButton = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.bn);
        lottieView = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.h9);
        summaryText = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.bp);
        summaryLayout = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.gm);
        contentLayout = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.ny);
        adLayout = view
            .findViewById(com.jalvaren.booster.cleaner.R.id.b1);
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.bo))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bv));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.bp))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bw));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.bn))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.bu));
        ((TextView) view.findViewById(com.jalvaren.booster.cleaner.R.id.pg))
            .setText(getString(com.jalvaren.booster.cleaner.R.string.hd));
        view.findViewById(com.jalvaren.booster.cleaner.R.id.bn).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        topBar.setTitle(getString(com.jalvaren.booster.cleaner.R.string.br),
            com.jalvaren.booster.cleaner.R.drawable.fu);
        topBar.setmBackImageOnClickListener(this);
        topBar.refresh();

        // Both fades are created here, so setShowButtonView and setAdapterProcessInfo must not run
        // before onShow.
        fadeInAnimation = AnimationUtils
            .loadAnimation(getActivity(), com.jalvaren.booster.cleaner.R.anim.q);
        fadeOutAnimation = AnimationUtils
            .loadAnimation(getActivity(), com.jalvaren.booster.cleaner.R.anim.r);
        lottieView.setAnimation("power_scan/data.json");
        lottieView.setImageAssetsFolder("power_scan/images/");
        // This view listens for both start and end, which drive the scan and the reveal.
        lottieView.addAnimatorListener(this);
        lottieView.playAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        processList = new ArrayList<>();
        adapter = new SelectableGroupAdapter(getActivity(), processList,
            getString(com.jalvaren.booster.cleaner.R.string.bq));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // bj is not wired in bindViews; the top bar also receives this listener in onShow.
            case com.jalvaren.booster.cleaner.R.id.bj:
                if (lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
                getActivity().finish();
                break;

            case com.jalvaren.booster.cleaner.R.id.bn:
                // While update 5 has hidden the button, a click on it launches nothing.
                if (actionButton.getVisibility() == View.GONE) {
                    return;
                }
                openPowerActivity();
                app.logEvent("fun", "click", "battery_saver_button");
                break;
        }
    }

    @Override
    public void onUpdate(int msgId, Object param) {
        super.onUpdate(msgId, param);
        switch (msgId) {

            case 2:
                if (lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
                break;

            case 3:
                AnimationHelper.addView(adLayout, (View) param);
                break;

            case 5:
                setShowButtonView((StateChecker) param);
                break;

            case 6:
                scanResult = (CpuReport) param;
                app.logEvent("fun", "complete", "battery_saver_scaned");
                break;
        }
    }

    final void openPowerActivity() {
        Intent intent = new Intent(getActivity(), PowerOppp.class);
        // The extra key matches the one BatteryCompletedPresenter reads; finishing afterwards
        // closes the scan screen once the next one is launched.
        intent.putExtra("selectmemorychooseset", adapter.getSelectedKeys());
        getActivity().launch(intent);
        getActivity().finish();
    }

    public void setAdapterProcessInfo(List<AppJunkItem> items) {

        // clear and addAll keep the list instance the adapter holds.
        processList.clear();
        processList.addAll(items);
        // allSelected starts false, so this first toggle checks every item and fills the selected
        // set; a second call would uncheck them all.
        adapter.toggleSelectAll();
        playListAnimation();
        // The button appears once the list is filled, matching the all-checked state just set.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.startAnimation(fadeInAnimation);
    }

    private void playListAnimation() {
        LayoutAnimationController controller = AnimationUtils
            .loadLayoutAnimation(getActivity(), com.jalvaren.booster.cleaner.R.anim.p);
        recyclerView.setLayoutAnimation(controller);
        // scheduleLayoutAnimation makes anim p run on the rows at the next layout pass, after the
        // adapter change.
        recyclerView.scheduleLayoutAnimation();
    }

    public void setShowButtonView(StateChecker state) {
        // Each branch also checks the current visibility, so repeated updates with the same state
        // do not replay a fade.
        if (state.isActive() && actionButton.getVisibility() == View.GONE) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.startAnimation(fadeInAnimation);
        } else if (!state.isActive() && actionButton.getVisibility() == View.VISIBLE) {
            actionButton.setVisibility(View.GONE);
            actionButton.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Waits 200 ms after the animation ends before revealing the results.
        MainHandler.postDelayed(new ScanEndRunnable(this), 200);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The scan starts together with the animation, so it runs while the animation plays and
        // its report can arrive as update 6 before ScanEndRunnable reads scanResult.
        getPresenter().startScan();
    }
}
