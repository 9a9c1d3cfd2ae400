/*
 * Drives MainAct and the SplashAct that leads to it. It covers splash timing and the interstitial
 * hand-off, gauges fed by faked memory, battery and storage, the drawer and its toggles, and the
 * smart-clean switch. It also covers the entry points to the feature screens, an interval flag
 * cleared by a message sent through FreshApp, and the main ad. The helpers idle the main looper
 * after each action, so effects of posted work can be asserted at once. Tests wait for AppConfig
 * to be initialised before MainAct is built, and usedMemory is shared with ChargingScreenTest.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.install;
import static com.jalvaren.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.common.Tianqu;
import com.jalvaren.ui.AboutSActivity;
import com.jalvaren.ui.CoolOOOActivity;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.GiftAct;
import com.jalvaren.ui.MainAct;
import com.jalvaren.ui.RAMViewu;
import com.jalvaren.ui.RAOver;
import com.jalvaren.ui.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The message goes through FreshApp's sendMessage, and the looper is idled so its handling has
     * run before the caller asserts.
     */
    static void hub(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        FreshApp.getInstance().sendMessage(msg);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Gives the next started activity's class name, or null when none was started, so tests can
     * assert that nothing more opened.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The screen started for result, which must carry request 1000. */
    static String opened(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Every feature screen opened from main must use request code 1000. This consumes the
        // recorded start, so each call checks a new one.
        assertEquals(1000, started.requestCode);
        return started.intent.getComponent().getClassName();
    }

    private static MainAct startMain() throws InterruptedException {
        await(() -> AppConfig.getInstance().isInitialized());
        return Robolectric.buildActivity(MainAct.class).setup().get();
    }

    /**
     * Each card holds its UsageGaugeView as the first child.
     */
    private static UsageGaugeView gauge(Activity activity, int cardId) {
        return (UsageGaugeView) ((ViewGroup) activity.findViewById(cardId)).getChildAt(0);
    }

    static void usedMemory(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Total 1000 and available 1000 − 10·percent. For example, 63 gives availMem 370, that is
        // 630 of 1000 used.
        info.totalMem = 1000;
        info.availMem = 1000 - percent * 10;
        shadowOf((ActivityManager) FreshApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(info);
    }

    @Test
    public void splashOpensMainOnceWithTheInterstitialWhoseCloseHidesMainsCover() throws Exception {
        ActivityController<SplashAct> controller = Robolectric.buildActivity(SplashAct.class).setup();
        SplashAct splash = controller.get();
        // Waits for the splash to finish, then 11 s of looper time run any delayed start. The
        // later null check then shows main opened only once.
        await(splash::isFinishing);
        idleFor(11000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), intent.getComponent().getClassName());
        // With_Interstitial true marks main as opened after an interstitial.
        assertTrue(intent.getBooleanExtra("With_Interstitial", false));
        assertNull("main opens once", next(splash));

        // The stand-in interstitial closed at once: main opens uncovered.
        MainAct main = Robolectric.buildActivity(MainAct.class, intent).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.main_cover).getVisibility());
        // One that is still up when main opens covers it until it closes.
        controller.destroy();
        // The SPLASH ad is loaded and shown by hand before MainAct is created, so main finds it
        // showing.
        AdManager ads = FreshApp.getInstance().getAdManager();
        ads.load(SceneType.SPLASH);
        idle();
        ads.get(SceneType.SPLASH).show();
        // Only create() is called, so main_cover is read as it stands right after onCreate. The
        // idle that follows lets the ad close, and the cover then goes GONE.
        main = Robolectric.buildActivity(MainAct.class, intent).create().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_cover).getVisibility());
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.main_cover).getVisibility());
    }

    @Test
    public void splashOpensMainWithoutTheAdAfterTenSecondsWhenNoAdAnswers() throws Exception {
        await(() -> AppConfig.getInstance().isInitialized());
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).create().get();
        SplashView view = (SplashView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The animation plays out first: each of its frames moves Robolectric's clock on, which
        // would run the 10 s timeout early.
        await(() -> view.lottieView.getComposition() != null && !view.lottieView.isAnimating());
        // Started by hand so that the stand-in ad, which answers at once, can be dropped first.
        splash.getPresenter().onStart();
        // Releasing the SPLASH ad after onStart leaves nothing to answer, so only the timeout can
        // open main.
        FreshApp.getInstance().getAdManager().release(SceneType.SPLASH);
        // 9900 ms: nothing started. 200 ms more passes 10 s, and main opens with With_Interstitial
        // false.
        idleFor(9900);
        assertNull(next(splash));
        idleFor(200);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("With_Interstitial", true));
        // Twenty more seconds show the timeout starts main only once.
        idleFor(20000);
        assertNull("main opens once", next(splash));
    }

    @Test
    public void gaugesFollowTheDeviceEveryThreeSecondsUntilMainStopsAndMediaSummariesAreStored()
            throws Exception {
        // 63% memory used, battery level 42 of 100, temperature 417 tenths.
        usedMemory(63);
        FreshApp.getInstance().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 417));
        // Both interval flags are set before MainAct starts. The gauges then read 58%, 38℃ and
        // 42%.
        Prefs.getInstance().putBoolean("memoryBoosterInterval", true);
        Prefs.getInstance().putBoolean("cpuCoolerIntercal", true);
        // Media summaries from these files are stored with a trailing space: one audio file of
        // 2048 bytes, one video of 4096, and images in two folders, stored as "2 ".
        put("Music/a.mp3", 2048, 0);
        put("Movies/b.mp4", 4096, 0);
        put("DCIM/c.jpg", 10, 0);
        put("Pictures/d.png", 10, 0);
        await(() -> AppConfig.getInstance().isInitialized());
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        idle();
        assertEquals("58%", gauge(main, R.id.h0).getTitle());
        assertEquals("38℃", gauge(main, R.id.gq).getTitle());
        assertEquals("42%", gauge(main, R.id.h3).getTitle());
        Prefs prefs = Prefs.getInstance();
        await(() -> prefs.getString("videoSize", null) != null && prefs.getString("audioSize", null) != null
                && prefs.getString("imageFolders", null) != null);
        assertEquals("2 ", prefs.getString("imageFolders", null));
        assertEquals(SizeFormatter.format(2048).toString() + " ", prefs.getString("audioSize", null));
        assertEquals(SizeFormatter.format(4096).toString() + " ", prefs.getString("videoSize", null));

        // 3 s after memory drops to 50%, the gauge reads 45%: it refreshes on a 3 s period.
        usedMemory(50);
        idleFor(3000);
        assertEquals("45%", gauge(main, R.id.h0).getTitle());
        // After pause and stop, 6 s with memory at 20% leave the gauge at 45%, so the refresh ends
        // once main stops.
        controller.pause().stop();
        usedMemory(20);
        idleFor(6000);
        assertEquals("45%", gauge(main, R.id.h0).getTitle());
    }

    @Test
    public void drawerScalesContentFlipsTogglesAndConfirmsEasySwipe() throws Exception {
        MainAct main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.d8);
        View menu = main.findViewById(R.id.kt);
        // Clicking bj opens the drawer. A second of looper time plus computeScroll settles its
        // scroller, so the menu reports open and the content (child 0) is scaled to 0.9.
        click(main, R.id.bj);
        idleFor(1000);
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(menu));
        assertEquals(0.9f, drawer.getChildAt(0).getScaleX(), 0.001f);

        AppSettings.CleanSettings settings = FreshApp.getInstance().getSettings().getCleanSettings();
        // f3 turns auto clean on and marks itself selected, leaving auto_clean_disabled false. f6
        // then turns charging off and is not selected.
        click(main, R.id.f3);
        assertTrue(settings.isAutoCleanEnabled() && main.findViewById(R.id.f3).isSelected());
        assertFalse(Prefs.getInstance().getBoolean("auto_clean_disabled"));
        click(main, R.id.f6);
        assertFalse(settings.isChargingEnabled() || main.findViewById(R.id.f6).isSelected());

        List<Object> told = new ArrayList<>();
        // The observer records what SwipeStateNotifier sends. fp only opens a confirm dialog, and
        // nothing flips until its positive button is pressed.
        SwipeStateNotifier.getInstance().addObserver((o, value) -> told.add(value));
        click(main, R.id.fp);
        assertFalse("not flipped before the confirm", settings.isSwipeEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.isSwipeEnabled() && main.findViewById(R.id.fp).isSelected());
        assertEquals(Boolean.TRUE, told.get(0));
        // Observers are removed so the singleton carries none into later tests.
        SwipeStateNotifier.getInstance().deleteObservers();

        // Installing com.android.vending makes the rate click target that package with a URI
        // ending in ?id= and this app's package. dm starts a mailto intent and g opens
        // AboutSActivity.
        install("com.android.vending", "Store", 0, 0);
        click(main, R.id.m1);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", rate.getPackage());
        assertTrue(rate.getDataString().endsWith("?id=" + main.getPackageName()));
        click(main, R.id.dm);
        assertEquals("mailto", shadowOf(main).getNextStartedActivity().getData().getScheme());
        click(main, R.id.g);
        assertEquals(AboutSActivity.class.getName(), next(main));
    }

    @Test
    public void smartCleanSwitchFlipsTheFlagAndFollowsItWhenTheDrawerCloses() throws Exception {
        MainAct main = startMain();
        // The switch is child 2 of gj, which is visible on main.
        SmartCleanSwitch smartSwitch = (SmartCleanSwitch) ((ViewGroup) main.findViewById(R.id.gj)).getChildAt(2);
        TextView label = main.findViewById(R.id.bg);
        AppSettings.CleanSettings settings = FreshApp.getInstance().getSettings().getCleanSettings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.gj).getVisibility());

        // Each click flips auto clean in the settings and on the switch. When on, the label shows
        // bo in colour c5 and e9 shows drawable h0; when off, the label shows bn.
        smartSwitch.performClick();
        assertTrue(settings.isAutoCleanEnabled() && smartSwitch.isChecked());
        assertEquals(main.getString(R.string.bo), label.getText().toString());
        assertEquals(main.getResources().getColor(R.color.c5), label.getCurrentTextColor());
        assertEquals(R.drawable.h0, shadowOf(((ImageView) main.findViewById(R.id.e9)).getDrawable()).getCreatedFromResId());
        smartSwitch.performClick();
        assertFalse(settings.isAutoCleanEnabled() || smartSwitch.isChecked());
        assertEquals(main.getString(R.string.bn), label.getText().toString());

        // A setting changed outside the switch is picked up when the drawer closes: onDrawerClosed
        // re-reads it, then checks the switch and sets e9 to h0.
        settings.setAutoCleanEnabled(true);
        MainView view = (MainView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        view.onDrawerClosed(main.findViewById(R.id.kt));
        assertTrue(smartSwitch.isChecked());
        assertEquals(R.drawable.h0, shadowOf(((ImageView) main.findViewById(R.id.e9)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void entriesOpenTheirScreensAndComingBackFlipsToPageTwo() throws Exception {
        MainAct main = startMain();
        click(main, R.id.gw);
        // The request is peeked, not taken, so it can be answered later; opened() then consumes
        // it.
        Intent ram = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(RAMViewu.class.getName(), opened(main));
        // The gw click is logged under tag FreshApp as fun/click/main_memory_booster.
        assertTrue(ShadowLog.getLogsForTag("FreshApp").stream()
                .anyMatch(log -> log.msg.equals("fun/click/main_memory_booster")));
        View cpuCard = main.findViewById(R.id.gq);
        // The CPU card opens nothing on the press and opens CoolOOOActivity only on ACTION_UP.
        cpuCard.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull("a press alone opens nothing", shadowOf(main).peekNextStartedActivityForResult());
        cpuCard.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(CoolOOOActivity.class.getName(), opened(main));
        // p0 shows drawable g8 and opens GiftAct. p4 stays GONE while auto clean is off.
        assertEquals(R.drawable.g8, shadowOf(((ImageView) main.findViewById(R.id.p0)).getDrawable()).getCreatedFromResId());
        click(main, R.id.p0);
        assertEquals(GiftAct.class.getName(), opened(main));
        assertEquals(View.GONE, main.findViewById(R.id.p4).getVisibility());

        // Answering the RAMViewu request with RESULT_OK moves the pager rl to page 1.
        shadowOf(main).receiveResult(ram, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.rl)).getCurrentItem());

        // With auto clean on, a freshly built MainAct lets p4 open Tianqu.
        FreshApp.getInstance().getSettings().getCleanSettings().setAutoCleanEnabled(true);
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main, R.id.p4);
        assertEquals(Tianqu.class.getName(), next(main));
    }

    @Test
    public void aResultScreensIntervalMessageClearsItsFlag() throws Exception {
        MainAct main = startMain();
        // With memoryBoosterInterval true, gw opens RAOver. Message ip carrying that key clears
        // the flag, so gw then opens RAMViewu.
        Prefs.getInstance().putBoolean("memoryBoosterInterval", true);
        click(main, R.id.gw);
        assertEquals(RAOver.class.getName(), opened(main));
        hub(R.id.ip, "memoryBoosterInterval");
        click(main, R.id.gw);
        assertEquals(RAMViewu.class.getName(), opened(main));
    }

    @Test
    public void pageTwoShowsTheMainAdWhenReady() throws Exception {
        MainAct main = startMain();
        // Once the MAIN ad has loaded, container b1 holds exactly one child, the same view
        // instance the manager returns.
        FreshApp.getInstance().getAdManager().load(SceneType.MAIN);
        idle();
        ViewGroup content = main.findViewById(R.id.b1);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) == FreshApp.getInstance().getAdManager().getAdView(SceneType.MAIN));
    }
}
