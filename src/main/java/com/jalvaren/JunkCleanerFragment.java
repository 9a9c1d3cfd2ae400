/*
 * Drives the junk-cleaning screen: it inflates the layout, builds the toolbar and an expandable
 * junk list in code, then reacts to calls from its presenter while a scan runs. Scan progress,
 * group sizes and the running total arrive through public update methods, which switch between the
 * scanning and junk panels and show or hide the clean button. A clean click or an empty scan
 * result starts a Lottie completion animation, and this class, as that animation's listener,
 * reveals the result and completion panels when it ends and sets the "junksaverinterval"
 * preference. junkAdapter exists only after onUpdate code 1, and several update methods rely on
 * it.
 */
package com.jalvaren;

import android.animation.Animator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvaren.booster.cleaner.R;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the completion animation's listener, so one onClick
 * handles every view bound in bindViews and onShow.
 */
public class JunkCleanerFragment extends BaseView<JunkCleanPresenter> implements Animator.AnimatorListener, View.OnClickListener {
    private TopBarView toolbar;
    private TextView currentJunkText;
    private TextView junkSizeText;
    private ExpandableListView junkListView;
    private TextView cleanButton;
    private TextView completeText;
    private TextView totalJunkText;

    private ViewGroup optionLayout;
    private ViewGroup loadingLayout;
    private LottieAnimationView animationView;
    private ViewGroup resultLayout;
    private ViewGroup completeLayout;
    /**
     * Package-private because JunkCleanerRunnable sets the visibility of these two panels
     * directly.
     */
    ViewGroup scanningLayout;
    ViewGroup junkLayout;
    private ViewGroup totalJunkLayout;

    private ViewGroup topAdContainer;
    private ViewGroup bottomAdContainer;
    /**
     * Null until the first onUpdate with code 1; each later delivery of that code replaces it.
     */
    private GroupedJunkAdapter junkAdapter;

    public JunkCleanerFragment(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Passing this as root attaches the inflated tree to this view, so later findViewById
        // calls here search it.
        return LayoutInflater.from(context).inflate(R.layout.aa, this);
    }

    @Override
    public void bindViews(View rootView) {
        // The toolbar and list are created in code and added into placeholder containers looked up
        // by id.
        toolbar = new TopBarView(getActivity());
        ((ViewGroup) rootView.findViewById(R.id.oz)).addView(toolbar);

        junkListView = new JunkListView(getActivity());
        junkListView.setDivider(null);
        // setDivider(null) resets the divider height to zero, so the 5 dp height is set afterwards
        // and still leaves a gap between rows.
        junkListView.setDividerHeight(DpUtil.dpToPx(getActivity(), 5));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are given in dp and converted to pixels for the current screen density.
        layoutParams.leftMargin = DpUtil.dpToPx(getActivity(), 4);
        layoutParams.rightMargin = DpUtil.dpToPx(getActivity(), 5);
        layoutParams.bottomMargin = DpUtil.dpToPx(getActivity(), 75);
        ((ViewGroup) rootView.findViewById(R.id.gb)).addView(junkListView, layoutParams);

        totalJunkText = findViewById(R.id.mr);
        cleanButton = findViewById(R.id.qc);
        currentJunkText = findViewById(R.id.qj);
        junkSizeText = findViewById(R.id.ql);
        scanningLayout = findViewById(R.id.h6);
        animationView = findViewById(R.id.h9);
        loadingLayout = findViewById(R.id.me);
        resultLayout = findViewById(R.id.gv);
        completeLayout = findViewById(R.id.h2);
        completeText = findViewById(R.id.pn);
        junkLayout = findViewById(R.id.h4);
        totalJunkLayout = findViewById(R.id.h5);
        topAdContainer = findViewById(R.id.b1);
        bottomAdContainer = findViewById(R.id.b2);
        optionLayout = rootView.findViewById(R.id.ex);

        cleanButton.setText(getString(R.string.e8));
        junkSizeText.setText(getString(R.string.dc));
        ((TextView) rootView.findViewById(R.id.fv)).setText(getString(R.string.hf));
        ((TextView) rootView.findViewById(R.id.ft)).setText(getString(R.string.fb));
        ((TextView) rootView.findViewById(R.id.fu)).setText(getString(R.string.fg));
        ((TextView) rootView.findViewById(R.id.q7)).setText(getString(R.string.d_));
        ((TextView) rootView.findViewById(R.id.q6)).setText(getString(R.string.da));
        // Every view given this listener, the clean button included, is dispatched by id in
        // onClick.
        rootView.findViewById(R.id.qc).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.kd)).setText(getString(R.string.du));
        ((TextView) rootView.findViewById(R.id.kf)).setText(getString(R.string.dv));
        ((TextView) rootView.findViewById(R.id.kh)).setText(getString(R.string.dw));
        ((TextView) rootView.findViewById(R.id.kc)).setText(getString(R.string.dt));
        ((TextView) rootView.findViewById(R.id.re)).setText(getString(R.string.hc));
        rootView.findViewById(R.id.ke).setOnClickListener(this);
        rootView.findViewById(R.id.kg).setOnClickListener(this);
        rootView.findViewById(R.id.kb).setOnClickListener(this);
        rootView.findViewById(R.id.rb).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.pj)).setText(getString(R.string.bp));
        ((TextView) rootView.findViewById(R.id.pi)).setText(getString(R.string.bn));
        ((TextView) rootView.findViewById(R.id.ph)).setText(getString(R.string.bm));
        ((TextView) rootView.findViewById(R.id.m2)).setText(getString(R.string.dd));
        rootView.findViewById(R.id.ph).setOnClickListener(this);
        rootView.findViewById(R.id.m1).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        toolbar.setTitle(getString(R.string.db), R.drawable.fu);
        toolbar.setmBackImageOnClickListener(this);
        toolbar.refresh();
        optionLayout.setVisibility(app.getSettings().getCleanSettings().isAutoCleanEnabled() ? View.GONE : View.VISIBLE);
        // Once a finished clean has set this preference, coming back to the screen goes straight
        // to the completion animation.
        if (Prefs.getInstance().getBoolean("junksaverinterval")) {
            playCompleteAnimation();
        }
    }

    public void onHide() {
    }

    @Override
    public void onUpdate(int what, Object data) {
        // The base class sees every code first, including codes this switch ignores.
        super.updateState(what);

        switch (what) {
            case 1:
                // Code 1 carries the grouped junk list; a fresh adapter is built each time, so
                // earlier group state is dropped, and indicators are cleared before it is
                // attached.
                ArrayList groupedJunkList = (ArrayList) data;
                junkAdapter = new GroupedJunkAdapter(getActivity(), groupedJunkList);
                junkListView.setGroupIndicator(null);
                junkListView.setChildIndicator(null);
                junkListView.setAdapter(junkAdapter);
                runListAnimation();
                break;

            case 2:
                AnimationHelper.addView(bottomAdContainer, (View) data);
                break;

            case 3:
                AnimationHelper.addView(topAdContainer, (View) data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bj:
                getActivity().finish();
                break;

            case R.id.qc:
                // The animation starts before results are handed on. junkAdapter must already be
                // set by an onUpdate(1, ...) delivery, or this throws.
                playCompleteAnimation();
                presenter.cleanJunk(junkAdapter.getGroups());
                app.logEvent("fun", "click", "junk_cleaner_button");
                break;

            case R.id.m1:
                presenter.openMarketPage();
                app.logEvent("fun", "click", "junk_cleaner_like_us");
                break;

            case R.id.ph:
                // Turns the settings on through FeatureNavigator, runs the collapse animation on
                // the completion and options layouts, then confirms with a toast.
                FeatureNavigator.setupSettings(app);
                CollapseAnimator.collapseView(completeLayout, optionLayout);
                ToastHelper.show(getString(R.string.bo));
                app.logEvent("fun", "click", "junk_cleaner_smart_clean_enable");
                break;
        }

        // Runs after the switch for every click, including the ids handled above.
        FeatureNavigator.navigateTo(getActivity(), view.getId());
    }

    private void runListAnimation() {
        // setDelay(0.5f) offsets each child's start by half the animation's duration, so rows
        // appear one after another; scheduleLayoutAnimation plays it on the next layout pass.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.p);
        animationController.setDelay(0.5f);
        junkListView.setLayoutAnimation(animationController);
        junkListView.scheduleLayoutAnimation();
    }

    /**
     * expanded is the group's current state: false expands the group, true collapses it.
     */
    public void toggleGroup(boolean expanded, int index) {
        if (!expanded) {
            junkListView.expandGroup(index);
        } else {
            junkListView.collapseGroup(index);
        }
    }

    public void refreshJunkList() {
        junkAdapter.showAllLoading();
    }

    /**
     * Progress 0 schedules JunkCleanerRunnable 50 ms later to bring back the scanning panel and
     * may reveal the clean button; every value, 0 included, then goes to junkAdapter.hideLoading,
     * which needs the adapter.
     */
    public void updateScanProgress(int progress) {
        if (scanningLayout != null) {
            if (progress == 0) {
                MainHandler.postDelayed(new JunkCleanerRunnable(this), 50L);

                // The button is revealed only while hidden and when the trimmed size text is
                // non-empty and equals neither string compared here; for example "12 MB" reveals
                // it, while "" leaves it hidden.
                if (!TextUtils.isEmpty(junkSizeText.getText().toString())
                        && !junkSizeText.getText().toString().trim().equals("OB")
                        && !junkSizeText.getText().toString().trim().equals("0B")
                        && cleanButton.getVisibility() == View.GONE) {
                    cleanButton.setVisibility(View.VISIBLE);
                    cleanButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.q));
                }
            }

            junkAdapter.hideLoading(progress);
        }
    }

    public void setItemTotalJunk(String itemTotalJunk) {
        totalJunkLayout.setVisibility(View.VISIBLE);
        totalJunkText.setText(itemTotalJunk);
    }

    public void setCurrentOverScanJunk(ItemModel model) {
        // Swaps the scanning panel for the junk panel before showing the item's over-scan text.
        scanningLayout.setVisibility(View.GONE);
        junkLayout.setVisibility(View.VISIBLE);
        currentJunkText.setText(model.getOverScanText());
    }

    public void setCurrentSysCacheScanJunk(ItemModel model) {
        // Unlike setCurrentOverScanJunk, leaves the scanning panel's visibility unchanged.
        junkLayout.setVisibility(View.VISIBLE);
        currentJunkText.setText(model.getSysCacheText());
    }

    public void updateJunkItem(int groupPosition, String itemSize) {
        junkAdapter.setGroupSize(groupPosition, itemSize);
    }

    public void onScanResult(SourceModel model) {
        // A result of size 0 goes straight to the completion animation and never reaches the
        // adapter; the scanned event is logged in both cases.
        if (model.getSize() == 0) {
            playCompleteAnimation();
        } else {
            junkAdapter.setScanResult(model);
        }

        app.logEvent("fun", "complete", "junk_cleaner_scaned");
    }

    public void updateTotalSize(String totalSizeString, long totalSize) {
        junkSizeText.setText(totalSizeString);
        // totalSize is a long, so these bounds match only 0. Example: 0 with the button visible
        // hides it with the exit animation; 2048 with the button hidden and the scanning panel
        // visible shows it; negative values change nothing.
        if (totalSize < 0.000001 && totalSize > -0.000001 && cleanButton.getVisibility() == View.VISIBLE) {
            cleanButton.setVisibility(View.GONE);
            cleanButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.r));
        } else if (totalSize > 0 && cleanButton.getVisibility() == View.GONE && scanningLayout.getVisibility() == View.VISIBLE) {
            cleanButton.setVisibility(View.VISIBLE);
            cleanButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.q));
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The first animation frame replaces the loading panel with the Lottie view.
        animationView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With an adapter and the preference unset, the text shows R.string.d8 for a total of 0,
        // otherwise R.string.d9 followed by the current size text; in any other case it is hidden
        // and R.id.go is shown.
        if (junkAdapter != null && !Prefs.getInstance().getBoolean("junksaverinterval")) {
            completeText.setText(junkAdapter.getTotalSize() == 0
                    ? getString(R.string.d8)
                    : getString(R.string.d9) + junkSizeText.getText().toString());
        } else {
            completeText.setVisibility(View.GONE);
            findViewById(R.id.go).setVisibility(View.VISIBLE);
        }

        resultLayout.setVisibility(View.VISIBLE);
        resultLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.q));
        findViewById(com.airbnb.lottie.R.id.scrollView).setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.VISIBLE);
        completeLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.s));

        // Shows the interstitial that playCompleteAnimation asked the ad manager to load.
        app.getAdManager().get(SceneType.JUNK_COMPLETED_INTERSTITIAL).show();
        app.logEvent("fun", "complete", "junk_cleaner_completed");

        // The preference is set and the delayed message queued only when an adapter holds a valid
        // group list; with no adapter both are skipped.
        if (junkAdapter != null && ListUtils.isValid(junkAdapter.getGroups())) {
            Prefs.getInstance().putBoolean("junksaverinterval", true);
            scheduleMessage("junksaverinterval");
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    private void playCompleteAnimation() {
        app.getAdManager().load(SceneType.JUNK_COMPLETED_INTERSTITIAL);
        app.getAdManager().load(SceneType.JUNK_COMPLETED);

        // The animation JSON and its images come from the junk_file_over asset folder; this class
        // is attached as listener before playback so start and end callbacks drive the panels.
        animationView.setAnimation("junk_file_over/data.json");
        animationView.setImageAssetsFolder("junk_file_over/images/");
        animationView.addAnimatorListener(this);
        animationView.playAnimation();
    }

    /**
     * Returns null until onUpdate code 1 has run.
     */
    public GroupedJunkAdapter getJunkAdapter() {
        return junkAdapter;
    }

    /**
     * Sent through app with what R.id.ip and the given string as obj, delayed 5 * 60 * 1000 =
     * 300000 ms, five minutes.
     */
    public void scheduleMessage(String type) {
        Message message = Message.obtain();
        message.what = R.id.ip;
        message.obj = type;
        app.sendMessageDelayed(message, 5 * 60 * 1000);
    }
}
