/*
 * Builds the app's main screen: a drawer of setting toggles, a two-page pager and a floating
 * smart-clean switch. Page one holds RAM, CPU and ROM gauge cards, and page two hosts a view
 * passed in from outside. createView inflates the layout into this view, bindViews fills labels
 * and wires clicks, and onShow builds the pager, gauges and switch; onUpdate, refreshState and the
 * drawer callbacks depend on fields set by both. Readings arrive through onUpdate keyed by message
 * code. Clicks and card touches launch feature activities, log an event and ask the ad manager to
 * load scenes, while the app's clean settings are the shared state that the drawer toggles and the
 * floating switch read and write.
 */
package com.jalvaren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.common.Tianqu;
import com.jalvaren.ui.AboutSActivity;
import com.jalvaren.ui.AdvancedSActivity;
import com.jalvaren.ui.AudioRActivity;
import com.jalvaren.ui.CoolOOOActivity;
import com.jalvaren.ui.CoolOverActivity;
import com.jalvaren.ui.GiftAct;
import com.jalvaren.ui.JrActivity;
import com.jalvaren.ui.JunkUfo;
import com.jalvaren.ui.PictureSdfsfs;
import com.jalvaren.ui.PowerOppp;
import com.jalvaren.ui.PowerViewt;
import com.jalvaren.ui.RAMViewu;
import com.jalvaren.ui.RAOver;
import com.jalvaren.ui.VideoViewUfd;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own drawer, clicks and card touches, and forwards work that needs more than view
 * changes to the presenter.
 */
public class MainView extends BaseView<JunkCleanerPresenter> implements DrawerLayout.DrawerListener, View.OnClickListener, View.OnTouchListener {
    private DrawerLayout drawerLayout;
    /**
     * The drawer panel passed to openDrawer and isDrawerOpen; it is set in bindViews.
     */
    private ViewGroup drawerContent;
    private ImageView autoCleanToggle;
    private ImageView chargingToggle;
    private ImageView swipeToggle;
    /**
     * Hidden in onShow when the charging feature config is disabled; GONE then also means "skip
     * syncing its toggle".
     */
    private ViewGroup chargingContainer;
    private ViewGroup swipeContainer;
    private ViewPager pager;
    /**
     * A container on pager page two whose single child is replaced by message 6 of onUpdate.
     */
    private ViewGroup contentContainer;
    private ViewGroup ramCard;
    /**
     * The gauges and their cards stay null until onShow runs, so onUpdate messages 1 to 3 must not
     * arrive before it.
     */
    private UsageGaugeView ramIndicator;
    private ViewGroup cpuCard;
    private UsageGaugeView cpuIndicator;
    private ViewGroup romCard;
    private UsageGaugeView romIndicator;
    /**
     * Created in onShow, so refreshState and onDrawerClosed need onShow to have run first.
     */
    private SmartCleanSwitch smartCleanSwitch;
    private ViewGroup floatingContainer;
    private ImageView smartCleanIcon;
    private TextView smartCleanLabel;

    public MainView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Passing this as the parent attaches the inflated layout to this view, and inflate then
        // returns this view rather than the layout's own root.
        return LayoutInflater.from(context).inflate(R.layout.ab, this);
    }

    /**
     * Sets every static label from string resources first, then caches the drawer and toggle views
     * and registers listeners; all clicks go to onClick below.
     */
    @Override
    public void bindViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.qv)).setText(getActivity().getString(R.string.bc));
        ((TextView) rootView.findViewById(R.id.kn)).setText(getActivity().getString(R.string.bc));
        ((TextView) rootView.findViewById(R.id.ko)).setText(getString(R.string.bp));
        ((TextView) rootView.findViewById(R.id.kp)).setText(getString(R.string.dy));
        ((TextView) rootView.findViewById(R.id.ks)).setText(getString(R.string.e1));
        ((TextView) rootView.findViewById(R.id.kr)).setText(getString(R.string.e0));
        ((TextView) rootView.findViewById(R.id.kq)).setText(getString(R.string.dz));
        ((TextView) rootView.findViewById(R.id.km)).setText(getString(R.string.dx));
        ((TextView) rootView.findViewById(R.id.he)).setText(getString(R.string.ep));
        ((TextView) rootView.findViewById(R.id.hg)).setText(getString(R.string.db));
        ((TextView) rootView.findViewById(R.id.hc)).setText(getString(R.string.at));
        ((TextView) rootView.findViewById(R.id.hd)).setText(getString(R.string.br));
        ((TextView) rootView.findViewById(R.id.hf)).setText(getString(R.string.cn));
        ((TextView) rootView.findViewById(R.id.kf)).setText(getString(R.string.dv));
        ((TextView) rootView.findViewById(R.id.kh)).setText(getString(R.string.dw));
        ((TextView) rootView.findViewById(R.id.kc)).setText(getString(R.string.dt));
        ((TextView) rootView.findViewById(R.id.re)).setText(getString(R.string.hc));
        this.drawerContent = rootView.findViewById(R.id.kt);
        this.drawerLayout = rootView.findViewById(R.id.d8);
        this.chargingContainer = rootView.findViewById(R.id.c3);
        this.swipeContainer = rootView.findViewById(R.id.oe);
        this.autoCleanToggle = rootView.findViewById(R.id.f3);
        this.chargingToggle = rootView.findViewById(R.id.f6);
        this.swipeToggle = rootView.findViewById(R.id.fp);
        this.smartCleanIcon = rootView.findViewById(R.id.e9);
        this.smartCleanLabel = rootView.findViewById(R.id.bg);
        // Registering here drives scaleContent while sliding and the toggle sync when the drawer
        // opens and closes.
        this.drawerLayout.addDrawerListener(this);
        rootView.findViewById(R.id.bj).setOnClickListener(this);
        rootView.findViewById(R.id.p0).setOnClickListener(this);
        View weatherView = rootView.findViewById(R.id.p4);
        // The weather entry's fate is decided once, from the auto-clean setting at bind time: it
        // gets a click listener when auto clean is on and is removed from layout when it is off,
        // so the p4 branch of onClick only runs in the first case.
        if (this.app.getSettings().getCleanSettings().isAutoCleanEnabled()) {
            weatherView.setOnClickListener(this);
        } else {
            weatherView.setVisibility(View.GONE);
        }
        // These ids are the same three toggle views cached above, so a click toggles the view that
        // onClick then marks selected.
        rootView.findViewById(R.id.f3).setOnClickListener(this);
        rootView.findViewById(R.id.f6).setOnClickListener(this);
        rootView.findViewById(R.id.fp).setOnClickListener(this);
        rootView.findViewById(R.id.m1).setOnClickListener(this);
        rootView.findViewById(R.id.dm).setOnClickListener(this);
        rootView.findViewById(R.id.g).setOnClickListener(this);
        rootView.findViewById(R.id.gw).setOnClickListener(this);
        rootView.findViewById(R.id.gu).setOnClickListener(this);
        rootView.findViewById(R.id.gi).setOnClickListener(this);
        rootView.findViewById(R.id.gl).setOnClickListener(this);
        rootView.findViewById(R.id.gr).setOnClickListener(this);
        rootView.findViewById(R.id.ke).setOnClickListener(this);
        rootView.findViewById(R.id.rb).setOnClickListener(this);
        rootView.findViewById(R.id.kg).setOnClickListener(this);
        rootView.findViewById(R.id.kb).setOnClickListener(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onShow() {
        super.onShow();
        // Both pages are inflated without a parent so the pager adapter can attach them; list
        // order sets their indexes, with page one at 0 and page two at 1, which message 7 scrolls
        // to.
        View pageOne = this.activity.getLayoutInflater().inflate(R.layout.c7, null);
        View pageTwo = this.activity.getLayoutInflater().inflate(R.layout.c2, null);
        List<View> views = new ArrayList<>();
        views.add(pageOne);
        views.add(pageTwo);
        RelativeLayout portraitContainer = findViewById(R.id.mm);
        // The indicator sits 10dp above the container's bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DpUtil.dpToPx(this.activity, 10.0f);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        PageIndicatorView indicator = new PageIndicatorView(this.activity);
        indicator.setGravity(Gravity.CENTER);
        portraitContainer.addView(indicator, params);
        // The indicator is linked only after the adapter is set, so it is bound to a pager already
        // holding both pages.
        this.pager = findViewById(R.id.rl);
        this.pager.setAdapter(new ViewListPagerAdapter(views));
        indicator.setUpWithViewPager(this.pager);
        this.contentContainer = pageTwo.findViewById(R.id.b1);
        this.ramCard = pageOne.findViewById(R.id.h0);
        // Each gauge gets a type code and a fixed label before being placed on its card.
        this.ramIndicator = new UsageGaugeView(this.activity);
        this.ramIndicator.setType(1);
        this.ramIndicator.setDesc("RAM");
        this.cpuCard = pageOne.findViewById(R.id.gq);
        this.cpuIndicator = new UsageGaugeView(this.activity);
        this.cpuIndicator.setType(2);
        this.cpuIndicator.setDesc("CPU");
        this.romCard = pageOne.findViewById(R.id.h3);
        this.romIndicator = new UsageGaugeView(this.activity);
        this.romIndicator.setType(3);
        this.romIndicator.setDesc("ROM");
        // One params object is shared by all three gauges, and index 0 makes each gauge the first
        // child of its card.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.ramCard.addView(this.ramIndicator, 0, cardParams);
        this.cpuCard.addView(this.cpuIndicator, 0, cardParams);
        this.romCard.addView(this.romIndicator, 0, cardParams);
        // Touch rather than click listeners are used so that onTouch can run the press and release
        // animations as well as launching the feature.
        this.ramCard.setOnTouchListener(this);
        this.cpuCard.setOnTouchListener(this);
        this.romCard.setOnTouchListener(this);
        this.floatingContainer = findViewById(R.id.gj);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.smartCleanSwitch = new SmartCleanSwitch(this.activity);
        // The floating switch sits vertically centred at the right edge of its container, and a
        // tap routes to toggleSmartClean.
        this.smartCleanSwitch.setOnClickListener(this::onSmartCleanClicked);
        this.floatingContainer.addView(this.smartCleanSwitch, switchParams);
        // The floating switch area is shown only while auto clean is off, and this is decided
        // once, at creation.
        this.floatingContainer.setVisibility(this.app.getSettings().getCleanSettings().isAutoCleanEnabled() ? View.GONE : View.VISIBLE);
        // A missing config leaves the container visible; only a present config that reports
        // disabled hides it.
        BatteryConfig chargingConfig = AppConfig.getInstance().getConfig(SceneType.FUNCTION_CHARGING.getConfigKey());
        if (chargingConfig != null && chargingConfig.isDisabled()) {
            this.chargingContainer.setVisibility(View.GONE);
        }
        BatteryConfig swipeConfig = AppConfig.getInstance().getConfig(SceneType.FUNCTION_SWIPE.getConfigKey());
        if (swipeConfig != null && swipeConfig.isDisabled()) {
            this.swipeContainer.setVisibility(View.GONE);
        }
    }

    private void onSmartCleanClicked(View view) {
        toggleSmartClean();
    }

    /**
     * Message codes pick the target: 1 updates the ROM gauge from charge info, 2 the RAM gauge, 3
     * the CPU gauge, 6 swaps the page-two content, 7 scrolls to page two, and 8 flips the swipe
     * setting; other codes are ignored after the base call.
     */
    @Override
    public void onUpdate(int messageCode, Object data) {
        super.onUpdate(messageCode, data);
        switch (messageCode) {
            case 1:
                ChargeInfo chargeInfo = (ChargeInfo) data;
                // The percent becomes a 0..1 progress and a text title, e.g. 42 gives progress
                // 0.42 and title "42%".
                int percent = chargeInfo.getPercent();
                this.romIndicator.setCurrentProgress(((float) chargeInfo.getPercent()) / 100.0f);
                this.romIndicator.setTitle(String.valueOf(percent) + "%");
                return;
            case 2:
                MemoryInfo memoryInfo = (MemoryInfo) data;
                int memoryPercent;
                // With the memoryBoosterInterval preference set, the shown value is 5 below the
                // reported one: a reading of 60 shows as 55% with progress 0.55.
                if (Prefs.getInstance().getBoolean("memoryBoosterInterval")) {
                    memoryPercent = memoryInfo.getPercent() - 5;
                } else {
                    memoryPercent = memoryInfo.getPercent();
                }
                this.ramIndicator.setCurrentProgress(((float) memoryPercent) / 100.0f);
                this.ramIndicator.setTitle(String.valueOf(memoryPercent) + "%");
                return;
            case 3:
                CpuStatus cpuStatus = (CpuStatus) data;
                double cpuTemp;
                // With the cpuCoolerIntercal preference set, 3 degrees are taken off. Progress is
                // the temperature over 70, so 52 with the flag becomes 49 and progress 0.7. The
                // title truncates through the int cast, so 48.7 shows as "48℃".
                if (Prefs.getInstance().getBoolean("cpuCoolerIntercal")) {
                    cpuTemp = cpuStatus.getTemperature() - 3.0d;
                } else {
                    cpuTemp = cpuStatus.getTemperature();
                }
                this.cpuIndicator.setCurrentProgress((float) (cpuTemp / 70.0d));
                this.cpuIndicator.setTitle(((int) cpuTemp) + "℃");
                return;
            case 6:
                // Emptying the container first keeps at most one content view in it.
                if (this.contentContainer.getChildCount() > 0) {
                    this.contentContainer.removeAllViews();
                }
                View contentView = (View) data;
                // A view can have only one parent, and addView throws if the view is still
                // attached elsewhere, so it is detached from any current ViewGroup first.
                ViewParent parent = contentView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(contentView);
                }
                this.contentContainer.addView(contentView);
                return;
            case 7:
                // Scrolls to page two, where the content container lives, with a smooth-scroll
                // animation.
                this.pager.setCurrentItem(1, true);
                return;
            case 8:
                // The swipe setting flips only while the drawer is open; otherwise the message is
                // dropped. Listeners are notified of the new value before it is stored, and the
                // toggle is then marked to match.
                if (this.drawerLayout.isDrawerOpen(this.drawerContent)) {
                    boolean isSwipeEnabled = this.app.getSettings().getCleanSettings().isSwipeEnabled();
                    SwipeStateNotifier.getInstance().notifyChanged(!isSwipeEnabled);
                    this.app.getSettings().getCleanSettings().setSwipeEnabled(!isSwipeEnabled);
                    this.swipeToggle.setSelected(!isSwipeEnabled);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Drawer toggles flip settings in place. Feature entries open their screen, request ad loads
     * through trackMainScreen and log a click event, in that order.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f3:
                // Auto clean is stored as a pair of complementary flags, enabled and disabled,
                // both written here. The floating switch is not touched, and it catches up in
                // onDrawerClosed through updateSmartCleanState.
                boolean isSmartClean = this.app.getSettings().getCleanSettings().isAutoCleanEnabled();
                this.app.getSettings().getCleanSettings().setAutoCleanEnabled(!isSmartClean);
                this.app.getSettings().getCleanSettings().setAutoCleanDisabled(isSmartClean);
                this.autoCleanToggle.setSelected(!isSmartClean);
                return;
            case R.id.f6:
                boolean isChargingEnabled = this.app.getSettings().getCleanSettings().isChargingEnabled();
                this.app.getSettings().getCleanSettings().setChargingEnabled(!isChargingEnabled);
                this.chargingToggle.setSelected(!isChargingEnabled);
                return;
            case R.id.fp:
                // The swipe toggle is not flipped here. Message 8 of onUpdate performs the flip,
                // and only while the drawer is open.
                presenter.showDialogFragment();
                return;
            case R.id.g:
                openAbout();
                return;
            case R.id.bj:
                // Opening the drawer this way triggers onDrawerOpened, which syncs the toggles to
                // the stored settings.
                this.drawerLayout.openDrawer(this.drawerContent);
                this.app.logEvent("fun", "click", "main_nav");
                return;
            case R.id.ke:
                openPictureCleaner();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_picture");
                return;
            case R.id.m1:
                openRate();
                this.app.logEvent("fun", "click", "main_nav_rate");
                return;
            case R.id.p0:
                openGift();
                this.app.logEvent("fun", "click", "main_trigger");
                return;
            case R.id.p4:
                openWeather();
                this.app.logEvent("fun", "click", "main_weather");
                return;
            case R.id.dm:
                openFeedback();
                this.app.logEvent("fun", "click", "main_nav_feedback");
                return;
            case R.id.gi:
                openAdvancedCleaner();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_advanced_cleaner");
                return;
            case R.id.gl:
                openBatterySaver();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_battery_saver");
                return;
            case R.id.gr:
                openCpuCooler();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_cpu_cooler");
                return;
            case R.id.gu:
                openJunkCleaner();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_junk_cleaner");
                return;
            case R.id.gw:
                openRamBooster();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_memory_booster");
                return;
            case R.id.kb:
                openAudioCleaner();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_audio");
                return;
            case R.id.kg:
                openVideoCleaner();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_video");
                return;
            case R.id.rb:
                openInstalledApps();
                trackMainScreen();
                this.app.logEvent("fun", "click", "main_installed_apps");
                return;
            default:
                return;
        }
    }

    /**
     * Chooses the trigger icon from the first trigger in the TRIGGER config. Any exception, such
     * as a null config or an empty trigger list, falls back to the same icon as the non-gift case.
     */
    private void updateTriggerIcon() {
        ImageView triggerIcon = findViewById(R.id.p0);
        BatteryConfig triggerConfig = AppConfig.getInstance().getConfig(SceneType.TRIGGER.getConfigKey());
        try {
            if (triggerConfig.getTriggers().get(0) instanceof GiftTrigger) {
                triggerIcon.setImageResource(R.drawable.g8);
            } else {
                triggerIcon.setImageResource(R.drawable.g9);
            }
        } catch (Exception e) {
            e.printStackTrace();
            triggerIcon.setImageResource(R.drawable.g9);
        }
    }

    /**
     * Run after each feature launch from this screen, asking the ad manager to load both the MAIN
     * and BACK_MAIN scenes.
     */
    private void trackMainScreen() {
        this.app.getAdManager().load(SceneType.MAIN);
        this.app.getAdManager().load(SceneType.BACK_MAIN);
    }

    private void openRate() {
        this.presenter.openAppStoreRating();
    }

    private void openFeedback() {
        this.presenter.openFeedbackEmail();
    }

    /**
     * When auto clean is on, toggle flips the switch, which turns it off if it was in sync. When
     * auto clean is off, the switch is forced on and a toast is shown. Both settings flags are
     * then written from the switch, e.g. checked true gives enabled true and disabled false.
     * Finally updateSmartCleanState redraws the switch, icon and label from the stored value.
     */
    private void toggleSmartClean() {
        if (this.app.getSettings().getCleanSettings().isAutoCleanEnabled()) {
            this.smartCleanSwitch.toggle();
        } else {
            this.smartCleanSwitch.setChecked(true);
            ToastHelper.show(getString(R.string.bo));
        }
        this.app.getSettings().getCleanSettings().setAutoCleanEnabled(this.smartCleanSwitch.isChecked());
        this.app.getSettings().getCleanSettings().setAutoCleanDisabled(!this.smartCleanSwitch.isChecked());
        updateSmartCleanState();
        this.app.logEvent("fun", "click", "main_smart_clean");
    }

    private void openWeather() {
        // The intent is built from the application object and carries NEW_TASK. After it starts,
        // the weather ad scene is loaded.
        Intent intent = new Intent(this.app, Tianqu.class);
        intent.putExtra("x", 0);
        intent.putExtra("y", DpUtil.getScreenHeight(this.app));
        // The extras place x at 0 and y at the full screen height.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        this.app.getAdManager().load(SceneType.WEATHER);
    }

    /**
     * Every feature screen here is started with request code 1000, so a result handler cannot tell
     * them apart by request code alone.
     */
    private void openGift() {
        Intent intent = new Intent(getActivity(), GiftAct.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openRamBooster() {
        // The memoryBoosterInterval preference chooses the screen: unset opens RAMViewu, set opens
        // RAOver.
        if (!Prefs.getInstance().getBoolean("memoryBoosterInterval")) {
            Intent intent = new Intent(getActivity(), RAMViewu.class);
            getActivity().launchForResult(intent, 1000);
            return;
        }
        Intent intent = new Intent(getActivity(), RAOver.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openJunkCleaner() {
        Intent intent = new Intent(getActivity(), JunkUfo.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openCpuCooler() {
        // The cpuCoolerIntercal preference picks between the two cooler screens in the same way.
        if (!Prefs.getInstance().getBoolean("cpuCoolerIntercal")) {
            Intent intent = new Intent(getActivity(), CoolOOOActivity.class);
            getActivity().launchForResult(intent, 1000);
            return;
        }
        Intent intent = new Intent(getActivity(), CoolOverActivity.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openBatterySaver() {
        // The batterysaverinterval preference picks between the two battery screens in the same
        // way.
        if (!Prefs.getInstance().getBoolean("batterysaverinterval")) {
            Intent intent = new Intent(getActivity(), PowerViewt.class);
            getActivity().launchForResult(intent, 1000);
            return;
        }
        Intent intent = new Intent(getActivity(), PowerOppp.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openAdvancedCleaner() {
        Intent intent = new Intent(getActivity(), AdvancedSActivity.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openPictureCleaner() {
        Intent intent = new Intent(getActivity(), PictureSdfsfs.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openInstalledApps() {
        Intent intent = new Intent(getActivity(), JrActivity.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openVideoCleaner() {
        Intent intent = new Intent(getActivity(), VideoViewUfd.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openAudioCleaner() {
        Intent intent = new Intent(getActivity(), AudioRActivity.class);
        getActivity().launchForResult(intent, 1000);
    }

    private void openAbout() {
        Intent intent = new Intent(getActivity(), AboutSActivity.class);
        // Unlike the other screens, About is started without expecting a result.
        getActivity().launch(intent);
    }

    /**
     * Always returns true, which consumes every event on the three cards. Consuming ACTION_DOWN is
     * what makes Android keep delivering the later events of the gesture, including the ACTION_UP
     * that launches the feature.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.gq:
                // ACTION_DOWN plays the press animation. Every other action, including move and
                // cancel, restarts the release animation. Only ACTION_UP opens the feature, so a
                // cancelled touch animates but opens nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.cpuCard.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.t));
                } else {
                    this.cpuCard.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.u));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    openCpuCooler();
                    trackMainScreen();
                    this.app.logEvent("fun", "click", "main_cpu");
                    break;
                }
                break;
            case R.id.h0:
                // The RAM card follows the CPU card's pattern and opens the memory booster on
                // ACTION_UP.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.ramCard.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.t));
                } else {
                    this.ramCard.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.u));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    openRamBooster();
                    trackMainScreen();
                    this.app.logEvent("fun", "click", "main_ram");
                    break;
                }
                break;
            case R.id.h3:
                // The ROM card follows the same pattern but opens the junk cleaner on ACTION_UP.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.romCard.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.t));
                } else {
                    this.romCard.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.u));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    openJunkCleaner();
                    trackMainScreen();
                    this.app.logEvent("fun", "click", "main_rom");
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Has an empty body, as the DrawerListener interface requires this callback.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(@NonNull View view, float slideOffset) {
        scaleContent(view, slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View view) {
        // After telling the presenter, each visible toggle is synced to its setting. Containers
        // hidden in onShow are skipped.
        this.presenter.trackNavState();
        if (this.chargingContainer.getVisibility() != View.GONE) {
            this.chargingToggle.setSelected(this.app.getSettings().getCleanSettings().isChargingEnabled());
        }
        if (this.swipeContainer.getVisibility() != View.GONE) {
            this.swipeToggle.setSelected(this.app.getSettings().getCleanSettings().isSwipeEnabled());
        }
        this.autoCleanToggle.setSelected(this.app.getSettings().getCleanSettings().isAutoCleanEnabled());
    }

    @Override
    public void onDrawerClosed(@NonNull View view) {
        // Drawer toggles may have changed auto clean, so the floating switch, icon and label are
        // redrawn on close.
        updateSmartCleanState();
    }

    /**
     * Shrinks the drawer's first child, its main content, as the drawer slides out. Scale is 0.9
     * plus 0.1 times the remaining offset: offset 0 gives 1.0, 0.5 gives 0.95 and 1 gives 0.9.
     */
    private void scaleContent(@NonNull View view, float slideOffset) {
        View rootContent = this.drawerLayout.getChildAt(0);
        float newScale = ((1.0f - slideOffset) * 0.1f) + 0.9f;
        rootContent.invalidate();
        rootContent.setScaleX(newScale);
        rootContent.setScaleY(newScale);
    }

    /**
     * Repeats the drawer-open toggle sync and also refreshes the smart-clean widgets and the
     * trigger icon. It depends on the views created in onShow.
     */
    public void refreshState() {
        if (this.chargingContainer.getVisibility() != View.GONE) {
            this.chargingToggle.setSelected(this.app.getSettings().getCleanSettings().isChargingEnabled());
        }
        if (this.swipeContainer.getVisibility() != View.GONE) {
            this.swipeToggle.setSelected(this.app.getSettings().getCleanSettings().isSwipeEnabled());
        }
        this.autoCleanToggle.setSelected(this.app.getSettings().getCleanSettings().isAutoCleanEnabled());
        updateSmartCleanState();
        updateTriggerIcon();
    }

    /**
     * Maps the stored auto-clean flag onto the switch's checked state, the icon, the label colour
     * and the label text, so all four always agree with the setting.
     */
    private void updateSmartCleanState() {
        boolean isSmartClean = this.app.getSettings().getCleanSettings().isAutoCleanEnabled();
        this.smartCleanSwitch.setChecked(isSmartClean);
        this.smartCleanIcon.setImageResource(isSmartClean ? R.drawable.h0 : R.drawable.h1);
        this.smartCleanLabel.setTextColor(this.activity.getResources().getColor(isSmartClean ? R.color.c5 : R.color.cn));
        this.smartCleanLabel.setText(getString(isSmartClean ? R.string.bo : R.string.bn));
    }

    /**
     * Has no body, so calling it has no effect on this view or its listeners.
     */
    public void release() {
    }
}
