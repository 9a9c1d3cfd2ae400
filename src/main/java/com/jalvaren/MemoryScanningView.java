/*
 * Shows the memory scan page. onShow builds a MemoryAppAdapter over an empty list and then asks
 * MemoryScannedPresenter to scan. Presenter updates fill the list with the scanned apps and check
 * them all, show or hide the clean button as the selection changes, show the selected size, and
 * place an ad in the header container. Tapping the clean button, or a scan that finds no apps,
 * opens RAOver with the selected packages and size text and finishes this page.
 */
package com.jalvaren;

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

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.RAOver;

import java.util.ArrayList;
import java.util.List;

public class MemoryScanningView extends BaseView<MemoryScannedPresenter> implements View.OnClickListener {
    private TopBarView topBar;
    private RecyclerView recyclerView;
    private TextView sizeText;
    private TextView totalSizeText;
    private LinearLayout actionContainer;
    private TextView cleanButton;
    private LinearLayout headerContainer;


    /**
     * This is the same list instance the adapter holds, so showScanResult refills it in place.
     */
    private ArrayList<AppJunkItem> items;
    private MemoryAppAdapter appAdapter;
    private Animation showAnimation;
    private Animation hideAnimation;

    public MemoryScanningView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ah, this);
    }

    @Override
    public void bindViews(View parentView) {
        topBar = new TopBarView(getActivity());
        ViewGroup container = parentView.findViewById(R.id.oz);
        container.addView(topBar);

        recyclerView = this.findViewById(R.id.hb);
        sizeText = this.findViewById(R.id.q_);
        totalSizeText = this.findViewById(R.id.qk);
        actionContainer = this.findViewById(R.id.gy);
        cleanButton = this.findViewById(R.id.bu);
        headerContainer = this.findViewById(R.id.b1);
        ((TextView) parentView.findViewById(R.id.qx)).setText(getString(R.string.hf));
        ((TextView) parentView.findViewById(R.id.lz)).setText(getString(R.string.et));
        ((TextView) parentView.findViewById(R.id.bu)).setText(getString(R.string.eo));
        // Clicks go through onCleanClick, which opens the result page only while the button is
        // visible, then logs.
        cleanButton.setOnClickListener((v) -> {
            onCleanClick(v);
        });
    }

    private void onCleanClick(View v) {
        cleanIfVisible();
        // Logged even when the button was gone and nothing was opened.
        this.app.logEvent("fun", "click", "memory_booster_button");
    }

    @Override
    public void onShow() {
        super.onShow();

        topBar.setTitle(getString(R.string.ep), R.drawable.fu);
        topBar.setmBackImageOnClickListener(this);
        topBar.refresh();
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.q);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.r);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // A fresh list and adapter are built on every onShow, so earlier selections are dropped.
        items = new ArrayList<>();
        appAdapter = new MemoryAppAdapter(getActivity(), items);
        recyclerView.setAdapter(appAdapter);
        // Starts the scan only after the adapter exists, since results arrive through onUpdate(1).
        getPresenter().startScan();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bj) {
            getActivity().finish();
        }
    }

    @Override
    public void onUpdate(int what, Object data) {
        super.onUpdate(what, data);
        switch (what) {
            case 1: {
                CpuReport report = (CpuReport) data;
                // An empty scan skips the list and goes straight to the result page, with an empty
                // selection and whatever the size label holds.
                if (report.getApps().size() == 0) {
                    openResultPage();
                } else {
                    showScanResult(report.getApps(), report.getTotalSize());
                    animateSummary();
                }
                this.app.logEvent("fun", "complete", "memory_booster_scaned");
                break;
            }
            case 2: {
                // Code 2 carries what the adapter posted under R.id.ix, read here as a
                // StateChecker.
                StateChecker checker = (StateChecker) data;
                setShowButtonView(checker);
                break;
            }
            case 3: {
                ScalarValue totalMemory = (ScalarValue) data;
                // Code 3 carries the selected size from the adapter header, e.g. 3.5 shows as
                // "3.5MB".
                totalSizeText.setText(totalMemory.getValue() + "MB");
                break;
            }
            case 4: { //ui页面插入广告信息
                AnimationHelper.addView(headerContainer, (View) data);
                break;
            }
        }
    }

    private void openResultPage() {
        Intent intent = new Intent(getActivity(), RAOver.class);
        // These keys must match those read in MemoryCompletedPresenter.onCreate. The size is the
        // text last written by onUpdate code 3.
        intent.putExtra("selectmemorychooseset", appAdapter.getSelectedPackages());
        intent.putExtra("selectmemorysize", totalSizeText.getText().toString());
        getActivity().launch(intent);
        getActivity().finish();
    }

    private void cleanIfVisible() {
        // Ignores taps while the button is hidden, the state setShowButtonView leaves it in once
        // the selection goes inactive.
        if (cleanButton.getVisibility() == View.GONE)
            return;
        openResultPage();
    }

    private void animateSummary() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.v);
        actionContainer.startAnimation(animation);
    }

    public void showScanResult(List<AppJunkItem> result, double totalSize) {
        // Replaces the adapter's contents in place, since the adapter holds this same list.
        items.clear();
        items.addAll(result);
        // selectAll starts false in a new adapter, so this first call checks every app and fills
        // its selected set. The notifyDataChanged it triggers rebinds the header, which posts the
        // selected size.
        appAdapter.toggleSelectAll();
        startListAnimation();

        // Shows the report total, which MemoryScannedPresenter may have lowered by removing a
        // Facebook entry.
        sizeText.setText(String.valueOf(totalSize));
        // Made visible here without checking its state, since every app was just checked.
        cleanButton.setVisibility(View.VISIBLE);
        cleanButton.startAnimation(showAnimation);

    }

    private void startListAnimation() {
        // Loads the layout animation on each call and schedules it, so rows animate on the next
        // layout pass.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.p);
        this.recyclerView.setLayoutAnimation(controller);
        this.recyclerView.scheduleLayoutAnimation();
    }

    public void setShowButtonView(StateChecker checker) {
        // Messages arriving before onShow loaded the animations are ignored.
        if (showAnimation == null) {
            return;
        }
        // Acts only on a change of state, so a repeat message does not restart the animation; e.g.
        // active while already VISIBLE does nothing.
        if (checker.isActive() && cleanButton.getVisibility() == View.GONE) {
            cleanButton.setVisibility(View.VISIBLE);
            cleanButton.startAnimation(showAnimation);
        } else if (!checker.isActive() && cleanButton.getVisibility() == View.VISIBLE) {
            cleanButton.startAnimation(hideAnimation);
            cleanButton.setVisibility(View.GONE);
        }
    }
}
