/*
 * Shows the CPU scan screen and lets the user pick processes to cool. bindViews reads the CPU
 * temperature once to choose a heading, and onShow plays the scan animation, whose start asks the
 * presenter to scan. The presenter reports through onUpdate: a temperature, a scan result, an ad
 * view, a button state, or a request to stop the animation. When the animation ends,
 * CpuCoolScanFinishTask runs 200 ms later. It reveals the result views and either lists the found
 * apps or goes straight to the cool-over screen, which the clean button also opens.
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
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.CoolOverActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CpuCoolScanCard extends BaseView<CpuScanPresenter> implements Animator.AnimatorListener, View.OnClickListener {


    private CleanItemAdapter processAdapter;
    private TopBarView topBar;
    private TextView temperatureText;
    private RecyclerView recyclerView;
    private TextView cleanButton;
    /**
     * Package-private, like the fields below, because CpuCoolScanFinishTask reads and changes
     * them.
     */
    LottieAnimationView animationView;
    TextView statusText;


    LinearLayout resultLayout;
    ViewGroup footerLayout;
    LinearLayout adLayout;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Null until onUpdate type 6 stores the presenter's report; the finish task treats null the
     * same as an empty report.
     */
    CpuReport scanResult;
    private List<AppJunkItem> processList;

    public CpuCoolScanCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a8, this);
    }

    @Override
    public void bindViews(View parent) {
        topBar = new TopBarView(getActivity());
        ((ViewGroup) parent.findViewById(R.id.oz)).addView(topBar);
        temperatureText = parent.findViewById(R.id.pp);
        recyclerView = parent.findViewById(R.id.hb);
        cleanButton = parent.findViewById(R.id.ci);
        animationView = parent.findViewById(R.id.h9);
        statusText = parent.findViewById(R.id.ck);
        resultLayout = parent.findViewById(R.id.gp);
        footerLayout = parent.findViewById(R.id.ny);
        adLayout = parent.findViewById(R.id.b1);
        // At 40.0 degrees or more the heading uses R.string.ct, and below that R.string.cs. This
        // is read only once; live readings go to temperatureText.
        double temp = this.app.getDeviceScanner().readCpuStatus().getTemperature();
        ((TextView) parent.findViewById(R.id.cj)).setText(getString(temp >= 40.0 ? R.string.ct : R.string.cs));
        ((TextView) parent.findViewById(R.id.ck)).setText(getString(R.string.cu));
        ((TextView) parent.findViewById(R.id.ci)).setText(getString(R.string.cr));
        ((TextView) parent.findViewById(R.id.pq)).setText(getString(R.string.he));
        parent.findViewById(R.id.ci).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        topBar.setTitle(getString(R.string.cn), R.drawable.fu);
        topBar.setmBackImageOnClickListener(this);
        topBar.refresh();
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.q);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.r);
        animationView.setAnimation("cool_scan/data.json");
        animationView.setImageAssetsFolder("cool_scan/images/");
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // A new list and adapter are made on every onShow. setAdapterProcessInfo fills this list,
        // so onShow must run first.
        processList = new ArrayList<>();
        processAdapter = new CleanItemAdapter(getActivity(), processList, getString(R.string.co));
        recyclerView.setAdapter(processAdapter);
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
            case R.id.ci:
                // A hidden button does nothing; startCoolOver runs only while the button is
                // visible.
                if (cleanButton.getVisibility() == View.GONE) {
                    return;
                }
                startCoolOver();
                this.app.logEvent("fun", "click", "cpu_cooler_button");
                return;
            default:
                break;
        }
    }

    @Override
    public void onUpdate(int type, Object data) {
        super.onUpdate(type, data);
        switch (type) {
            case 4:
                CpuStatus status = (CpuStatus) data;
                // Rounds to one decimal, half up: a reading of 41.25 shows as 41.3.
                this.temperatureText.setText(String.valueOf((new BigDecimal(status.getTemperature())).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
                break;
            case 2:
                if (this.animationView.isAnimating()) {
                    this.animationView.cancelAnimation();
                }
                break;
            case 6:
                // The report is only stored here and is read when the finish task runs after the
                // animation, so a report that arrives after that is not listed.
                scanResult = (CpuReport) data;
                this.app.logEvent("fun", "complete", "cpu_cooler_scaned");
                break;
            case 3:
                AnimationHelper.addView(adLayout, (View) data);
                break;
            case 5:
                StateChecker checker = (StateChecker) data;
                setShowButtonView(checker);
                break;
            default:
                break;
        }
    }

    final void startCoolOver() {
        Intent intent = new Intent(getActivity(), CoolOverActivity.class);
        intent.putExtra("selectmemorychooseset", processAdapter.getSelectedKeys());
        intent.putExtra("fromPage", CpuCoolScanCard.class.getName());
        getActivity().launch(intent);
        // This activity is finished after the launch, so going back from the cool-over screen does
        // not return to the scan.
        getActivity().finish();
    }

    public void setAdapterProcessInfo(List<AppJunkItem> items) {
        // Clears and refills the list object that onShow passed to the adapter, then calls
        // toggleAll on the new items before the layout animation runs.
        processList.clear();
        processList.addAll(items);
        processAdapter.toggleAll();
        runLayoutAnimation();
        // The button is shown here whatever StateChecker last reported.
        cleanButton.setVisibility(VISIBLE);
        cleanButton.startAnimation(showAnimation);
    }

    private void runLayoutAnimation() {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.p);
        // scheduleLayoutAnimation makes the list play the item animation on its next layout.
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }


    public void setShowButtonView(StateChecker stateChecker) {
        // Visibility changes only on a real transition, so repeated reports of the same state do
        // not restart the show or hide animation.
        if (stateChecker.isActive() && cleanButton.getVisibility() == View.GONE) {
            cleanButton.setVisibility(View.VISIBLE);
            cleanButton.startAnimation(showAnimation);
        } else if (!stateChecker.isActive() && cleanButton.getVisibility() == View.VISIBLE) {
            cleanButton.setVisibility(View.GONE);
            cleanButton.startAnimation(hideAnimation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The scan starts when the animation starts, so temperature, result and button updates
        // arrive while it plays.
        getPresenter().startScan();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The task holds this card and switches to the result views 200 ms after the animation
        // ends.
        MainHandler.postDelayed(new CpuCoolScanFinishTask(this), 200);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
