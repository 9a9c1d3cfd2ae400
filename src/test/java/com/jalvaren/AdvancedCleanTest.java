/*
 * Robolectric tests for the advanced screen. They check its ad slot, the app manager row's count
 * and size, and how turning smart clean on spreads to the settings, to other screens and to the
 * main screen's switch. Apps are registered with TestSupport.install. Asynchronous results are
 * waited for with await or by idling the main looper.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.install;
import static com.jalvaren.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AdvancedSActivity;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.MainAct;
import com.jalvaren.ui.PictureSdfsfs;
import com.jalvaren.ui.RAOver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdvancedCleanTest {

    @Test
    public void theAdShowsWhenReadyAndOnceAgainAfterAShortcut() {
        ActivityController<AdvancedSActivity> controller = Robolectric.buildActivity(AdvancedSActivity.class).setup();
        ViewGroup ad = controller.get().findViewById(R.id.b1);
        // Idling the main looper runs the posted work before the slot is checked for its single ad
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ad.getChildCount());

        controller.get().findViewById(R.id.ke).performClick();
        assertEquals(PictureSdfsfs.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // A full pause, stop, restart and resume cycle, as after coming back from the shortcut,
        // must still leave exactly one ad view in the slot, not a second one on top.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void appManagerRowShowsTheUserAppsAndTheirSize() {
        install("com.example.one", "One", 1024, 0);
        install("com.example.two", "Two", 2048, 0);
        // FLAG_SYSTEM keeps Phone out of both the count and the size.
        install("com.android.phone", "Phone", 4096, ApplicationInfo.FLAG_SYSTEM);
        AdvancedSActivity advanced = Robolectric.buildActivity(AdvancedSActivity.class).setup().get();
        await(() -> !text(advanced, R.id.rd).isEmpty());
        // The app itself counts as a user app. So the count is 3, not 2, and the expected size is
        // 1024 + 2048 plus the length of its own APK.
        long own = new File(advanced.getApplicationInfo().sourceDir).length();
        assertEquals("3 apps · " + SizeFormatter.format(1024 + 2048 + own), text(advanced, R.id.rd));
    }

    @Test
    public void enablingSmartCleanHidesItsCardEverywhereAndTurnsMainsSwitchOn() {
        AdvancedSActivity advanced = Robolectric.buildActivity(AdvancedSActivity.class).setup().get();
        assertEquals(View.VISIBLE, advanced.findViewById(R.id.ex).getVisibility());

        advanced.findViewById(R.id.ph).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FreshApp.getInstance().getSettings().getCleanSettings().isAutoCleanEnabled());
        // On this screen the card is collapsed to a Y scale of 0. Screens opened afterwards hide
        // it with GONE instead.
        assertEquals(0f, advanced.findViewById(R.id.ex).getScaleY(), 0f);
        assertEquals(advanced.getString(R.string.bo), ShadowToast.getTextOfLatestToast());
        AdvancedSActivity again = Robolectric.buildActivity(AdvancedSActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.ex).getVisibility());
        RAOver result = Robolectric.buildActivity(RAOver.class).setup().get();
        assertEquals(View.GONE, result.findViewById(R.id.ex).getVisibility());
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The smart clean switch is the third child of R.id.gj.
        SmartCleanSwitch smartSwitch = (SmartCleanSwitch) ((ViewGroup) main.findViewById(R.id.gj)).getChildAt(2);
        assertTrue(smartSwitch.isChecked());
        assertTrue(main.findViewById(R.id.f3).isSelected());
    }
}
