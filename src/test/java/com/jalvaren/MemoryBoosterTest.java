/*
 * Robolectric tests of the memory scan and the boost that follows it. Each test first sets up
 * running processes through TestSupport.runApps, whose memory figures ProcessShadow reports. It
 * then opens RAMViewu through scan and reads the totals the screen shows. The boost test follows
 * the started intent into RAOver and checks which packages ProcessShadow recorded as stopped. scan
 * has to come after runApps, because the row count it waits for comes from those processes.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.runApps;
import static com.jalvaren.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvaren.TestSupport.ProcessShadow;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.RAMViewu;
import com.jalvaren.ui.RAOver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessShadow.class)
public class MemoryBoosterTest {

    /** Opens the scan and waits for its list: header, one row per app, footer. */
    private static RAMViewu scan(int apps) {
        RAMViewu activity = Robolectric.buildActivity(RAMViewu.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hb);
        // The adapter count is apps + 2 because a header and a footer surround the app rows, so
        // scan(2) waits for 4 items; the idle afterwards runs posted layout work so the rows and
        // totals are in place.
        await(() -> list.getAdapter().getItemCount() == apps + 2);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void scanListsTheOtherUserAppsCheckedWithTheirTotalLessFacebook() {
        // await fails the test if AppConfig still reports uninitialised after its 500 steps.
        await(() -> AppConfig.getInstance().isInitialized());
        // Of the three user apps only maps and chat are expected in the list, so the total is 2048
        // + 1536 = 3584 KB.
        runApps(new int[]{2048, 1024, 1536}, "com.example.maps", "com.facebook.katana", "com.example.chat");

        RAMViewu activity = scan(2);

        Set<String> listed = new HashSet<>();
        for (AppJunkItem item : FreshApp.getInstance().getDeviceScanner().getScanResults().getCpuReport().getApps()) {
            assertTrue(item.isChecked());
            listed.add(item.getPackageName());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.chat")), listed);
        // 3584 KB / 1024 = 3.5, shown bare in one view and with "MB" in the other.
        assertEquals("3.5", text(activity, R.id.q_));
        assertEquals("3.5MB", text(activity, R.id.qk));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bu).getVisibility());
    }

    @Test
    public void boostStopsExactlyTheCheckedAppsAndShowsTheFreedSize() {
        // All three rows start checked, for 1024 + 2048 + 3072 = 6144 KB.
        runApps(new int[]{1024, 2048, 3072}, "com.example.maps", "com.example.chat", "com.example.game");
        RAMViewu activity = scan(3);
        RecyclerView list = activity.findViewById(R.id.hb);
        // Unchecks the second app's row (position 0 is the header).
        list.getLayoutManager().findViewByPosition(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With chat unchecked the total is 1024 + 3072 = 4096 KB, shown as 4.0MB.
        assertEquals("4.0MB", text(activity, R.id.qk));

        activity.findViewById(R.id.bu).performClick();
        // The boost tap only records the RAOver intent and finishes the scan, so the test builds
        // RAOver from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RAOver.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ActivityController<RAOver> controller = Robolectric.buildActivity(RAOver.class, intent).create();
        // The flag is read between create and start, so it must already be set by create.
        assertTrue(Prefs.getInstance().getBoolean("memoryBoosterInterval"));
        RAOver over = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the packages still checked reach killBackgroundProcesses, which ProcessShadow
        // collects into a set.
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.game")), ProcessShadow.killed);
        assertEquals(View.VISIBLE, over.findViewById(R.id.h1).getVisibility());
        assertEquals("4.0MB", text(over, R.id.qi));
        // The hub clears the flag after 5 minutes (the paused clock may pass them while Lottie loads).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Prefs.getInstance().getBoolean("memoryBoosterInterval"));
    }
}
