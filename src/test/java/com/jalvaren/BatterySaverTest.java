/*
 * Runs the battery-saver flow under Robolectric. TestSupport.runApps fakes the running apps, then
 * PowerViewt scans them, and the tests wait until its summary shows. They then check the listed
 * apps, the select-all toggling and the hand-off to PowerOppp, which receives the checked package
 * names as a set. ProcessShadow.killed is expected to hold exactly the packages that get stopped.
 * The Prefs flag batterysaverinterval is read twice: right after optimising and again after five
 * minutes of main-looper time.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.runApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvaren.TestSupport.ProcessShadow;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.PowerOppp;
import com.jalvaren.ui.PowerViewt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessShadow.class)
public class BatterySaverTest {

    @Before
    public void setUp() {
        // Runs before every test, so each scan and its animations play with Robolectric's
        // choreographer paused.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the scan and its animation run until the result shows (200 ms after the end). */
    private static BatteryScanView scan(PowerViewt activity) {
        // The scan view is reached through BaseActivity's view field. The cast assumes PowerViewt
        // keeps a BatteryScanView there; any other view type throws ClassCastException.
        BatteryScanView view = (BatteryScanView) ((BaseActivity) activity).view;
        // The summary turning visible marks the end of the scan. Waiting on that condition, rather
        // than a fixed time, keeps the tests independent of how long the scan and its animation
        // take.
        await(() -> view.summaryLayout.getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void scanListsTheRunningAppsCheckedWithTheirCount() {
        // Two fake running apps, so the count below reads 2 and the list holds 4 adapter items.
        // That is two items more than there are app entries.
        runApps("com.example.music", "com.example.video");
        PowerViewt activity = Robolectric.buildActivity(PowerViewt.class).setup().get();
        BatteryScanView view = scan(activity);

        assertEquals("2", ((TextView) activity.findViewById(R.id.pp)).getText().toString());
        Set<String> listed = new HashSet<>();
        // Every scanned app starts checked. The package names are gathered into a set because only
        // membership is asserted, not the order in which the scan lists them.
        for (AppJunkItem item : view.scanResult.getApps()) {
            assertTrue(item.isChecked());
            listed.add(item.getPackageName());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.music", "com.example.video")), listed);
        // 4 items for 2 apps: the adapter carries two rows besides the app entries.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.hb)).getAdapter().getItemCount());
        // With every app checked, view bn is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bn).getVisibility());
    }

    @Test
    public void selectAllHidesAndShowsTheOptimiseButton() {
        runApps("com.example.music", "com.example.video");
        PowerViewt activity = Robolectric.buildActivity(PowerViewt.class).setup().get();
        BatteryScanView view = scan(activity);
        RecyclerView list = activity.findViewById(R.id.hb);
        // A view holder exists only after the RecyclerView has bound that row, hence the wait
        // before clicking it.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 is the first app (scanResult index 0, as the optimising test relies
        // on). Clicking it unchecks that app and leaves a partial selection.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // From a partial selection, select-all checks every app; then it clears them.
        for (boolean checked : new boolean[]{true, false, true}) {
            // Position 0 toggles every app. The loop traces partial → all checked (bn VISIBLE) →
            // none (bn GONE) → all again, checking each app after every click.
            await(() -> list.findViewHolderForAdapterPosition(0) != null);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            await(() -> activity.findViewById(R.id.bn).getVisibility() == (checked ? View.VISIBLE : View.GONE));
            for (AppJunkItem item : view.scanResult.getApps()) {
                assertEquals(checked, item.isChecked());
            }
        }
    }

    @Test
    public void noRunningAppsOpensTheResultAtOnce() {
        // No running apps at all: the scan still reaches its summary, and PowerOppp is started
        // without any optimise click.
        runApps();
        PowerViewt activity = Robolectric.buildActivity(PowerViewt.class).setup().get();
        scan(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PowerOppp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void optimisingStopsExactlyTheCheckedAppsAndSetsTheFlag() {
        // Three apps, so that unchecking one still leaves two to be stopped and compared.
        runApps("com.example.music", "com.example.video", "com.example.news");
        PowerViewt activity = Robolectric.buildActivity(PowerViewt.class).setup().get();
        BatteryScanView view = scan(activity);
        // scanResult index 0 is the app behind adapter position 1, the one unchecked two lines
        // below.
        String unchecked = view.scanResult.getApps().get(0).getPackageName();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.bn).performClick();

        // The started intent carries the checked packages as a serializable set under
        // selectmemorychooseset. With three apps and one unchecked, the set holds the other two.
        Intent optimise = shadowOf(activity).getNextStartedActivity();
        Set<String> expected = new HashSet<>(Arrays.asList("com.example.music", "com.example.video", "com.example.news"));
        expected.remove(unchecked);
        assertEquals(expected, optimise.getSerializableExtra("selectmemorychooseset"));

        // PowerOppp is built from that same intent, so it reads the same set.
        PowerOppp result = Robolectric.buildActivity(PowerOppp.class, optimise).setup().get();
        // Stopping happens asynchronously. The test waits until at least as many kills as expected
        // are recorded, then requires the recorded set to match exactly, so no unchecked app was
        // stopped.
        await(() -> ProcessShadow.killed.size() >= expected.size());
        assertEquals(expected, ProcessShadow.killed);
        // The flag is true once optimising has run.
        assertTrue(Prefs.getInstance().getBoolean("batterysaverinterval"));
        await(() -> result.findViewById(R.id.gk).getVisibility() == View.VISIBLE);
        // Five minutes of main-looper time run whatever delayed work there is; afterwards the flag
        // reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Prefs.getInstance().getBoolean("batterysaverinterval"));
    }

    @Test
    public void backCancelsTheResultAnimation() {
        // Built with no intent, PowerOppp still starts its done animation.
        PowerOppp result = Robolectric.buildActivity(PowerOppp.class).setup().get();
        LottieAnimationView done = result.findViewById(R.id.h9);
        await(() -> done.isAnimating());

        // Back both stops the animation and finishes the activity.
        result.onBackPressed();

        assertFalse(done.isAnimating());
        assertTrue(result.isFinishing());
    }
}
