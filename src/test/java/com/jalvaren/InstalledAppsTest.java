/*
 * Exercises the installed-apps screen JrActivity. Apps registered with TestSupport.install appear
 * as rows, and a row's control starts an ACTION_DELETE intent for its package. A package-removed
 * broadcast then drops that row after roughly four seconds, with one dialog shown during the wait.
 * Rows are read by forcing a fixed-size layout and collecting their titles. Once the screen is
 * destroyed, the same removal broadcast starts AppUninstallAct instead, so the open screen takes
 * removals over from the app's own receiver.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AppUninstallAct;
import com.jalvaren.ui.JrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {

    static void broadcast(String action, String packageName) {
        // The package goes into a package: URI, the form package broadcasts use. Idling delivers
        // it to whichever receivers are registered.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView waitForList(JrActivity activity) {
        RecyclerView list = activity.findViewById(R.id.m6);
        // The adapter is set only after setup has returned, so the list is polled until it exists.
        await(() -> list.getAdapter() != null);
        // Without an item animator, a removal takes effect on the next layout, so counts and child
        // views agree with no animation left to run.
        list.setItemAnimator(null);
        return list;
    }

    private static String names(RecyclerView list) {
        // Measuring and laying out at 480×1600 makes the RecyclerView bind its rows. Only rows
        // that fit in that height become children, so only those titles are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each title is followed by ';', so contains("One App;") cannot match a longer title
            // that merely starts with those words.
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.pe)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void listShowsInstalledAppsAndARemovalDropsItsRowOnceAfterFourSeconds() throws Exception {
        install("com.example.one", "One App", 1024, 0);
        install("com.example.two", "Two App", 1024, 0);
        ActivityController<JrActivity> controller = Robolectric.buildActivity(JrActivity.class).setup();
        RecyclerView list = waitForList(controller.get());
        // The row count before removal, compared after the delay.
        int rows = list.getAdapter().getItemCount();
        assertTrue(names(list), names(list).contains("One App;") && names(list).contains("Two App;"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Finds the One App row among the laid-out children and clicks its view qw. The intent
            // checked next is what that click started.
            if ("One App".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.pe)).getText())) {
                list.getChildAt(i).findViewById(R.id.qw).performClick();
            }
        }
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.one", uninstall.getDataString());

        // The removal time is noted so the wait is measured from it. At 3900 ms after it the row
        // is still there, and 200 ms later (4100 ms) it is gone, so the delay lies between the
        // two.
        long removedAt = SystemClock.uptimeMillis();
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.one");
        assertEquals("the wait's dialog is shown once", 1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(removedAt + 3900 - SystemClock.uptimeMillis()));
        assertEquals(rows, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertTrue(names(list), !names(list).contains("One App;") && names(list).contains("Two App;"));
        // While the screen is up, the removal starts no activity; contrast the AppUninstallAct
        // start after it is destroyed.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once the screen is gone, the app's own receiver takes removals again.
        controller.pause().stop().destroy();
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.two");
        assertEquals(AppUninstallAct.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
