/*
 * Checks the junk cleaner on JunkUfo, whose view is a JunkCleanerFragment. The scan helper grants
 * storage access, installs one app and lays files of every junk kind on external storage. It then
 * waits until GroupedJunkAdapter reports a positive total. Section 0 holds app caches, 1 APKs, 2
 * residual files and 3 memory junk. The tests check the scanned sections, that cleaning deletes
 * only checked entries, that a clean within the interval opens straight on the completion, and
 * that denied storage closes the screen.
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

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.JunkUfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {

    /** Puts junk of every kind (and a photo that is none) on storage and scans it. */
    private static JunkCleanerFragment scan() throws IOException {
        // Granting both storage permissions first lets the scan start at once instead of asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.example.cached", "Cached", 0, 0);
        // Sizes per section follow from these files. Cache: 700. APK: 1000. Residual: app.log 300
        // + x.tmp 200 = 500. Memory: dump.hprof 400. The 900-byte photo belongs to no section.
        put("Android/data/com.example.cached/cache/a.tmp", 700, 0);
        put("Download/old.apk", 1000, 0);
        put("logs/app.log", 300, 0);
        put("logs/x.tmp", 200, 0);
        put("dump.hprof", 400, 0);
        put("DCIM/photo.jpg", 900, 0);
        JunkUfo activity = Robolectric.buildActivity(JunkUfo.class).setup().get();
        JunkCleanerFragment view = (JunkCleanerFragment) ((BaseActivity) activity).view;
        // The total becomes positive once the scan has counted something.
        await(() -> view.getJunkAdapter().getTotalSize() > 0);
        return view;
    }

    @Test
    public void scanShowsEachSectionWithItsEntriesAndSize() throws IOException {
        JunkCleanerFragment view = scan();
        GroupedJunkAdapter adapter = view.getJunkAdapter();

        // counts and sizes list sections 0 to 3 in order: 1 file of 700, 1 of 1000, 2 totalling
        // 500, 1 of 400.
        int[] counts = {1, 1, 2, 1};
        long[] sizes = {700, 1000, 500, 400};
        for (int i = 0; i < 4; i++) {
            CursorModel section = adapter.getJunkGroup(i);
            assertFalse(section.isLoading());
            assertEquals(counts[i], section.getEntries().size());
            assertEquals(SizeFormatter.format(sizes[i]), section.getSizeText());
        }
        // The cache entry is tied to the installed package whose data directory held the file.
        assertEquals("com.example.cached", adapter.getJunkGroup(0).getEntry(0).getItem().getPackageName());
        // 700 + 1000 + 500 + 400 = 2600; the photo is not included.
        assertEquals(2600, adapter.getTotalSize());
        assertEquals(SizeFormatter.format(2600), ((TextView) view.findViewById(R.id.ql)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.qc).getVisibility());
    }

    @Test
    public void cleanDeletesExactlyTheCheckedFiles() throws IOException {
        JunkCleanerFragment view = scan();
        GroupedJunkAdapter adapter = view.getJunkAdapter();
        ViewGroup list = (ViewGroup) view.findViewById(R.id.gb);
        // The APK section is unchecked as a whole, and one residual file alone.
        adapter.getGroupView(1, false, null, list).findViewById(R.id.mk).performClick();
        // Group and child views are obtained straight from the adapter with no convertView.
        // Clicking mk on group 1 unchecks the whole APK section, and clicking mj on child 0 of
        // group 2 unchecks only that residual file.
        adapter.getChildView(2, 0, false, null, list).findViewById(R.id.mj).performClick();
        // The file of the unchecked residual entry, which must survive the clean.
        File kept = new File(adapter.getJunkGroup(2).getEntry(0).getItem().getPath());
        File root = Environment.getExternalStorageDirectory();

        view.findViewById(R.id.qc).performClick();
        // Memory junk is the last section the clean goes through.
        await(() -> !new File(root, "dump.hprof").exists());

        // The still-checked residual file and the cached app's cache directory are gone. The
        // unchecked residual file, the unchecked APK and the photo all remain.
        assertFalse(new File(adapter.getJunkGroup(2).getEntry(1).getItem().getPath()).exists());
        assertFalse(new File(root, "Android/data/com.example.cached/cache").exists());
        assertTrue(kept.exists());
        assertTrue(new File(root, "Download/old.apk").exists());
        assertTrue(new File(root, "DCIM/photo.jpg").exists());
    }

    @Test
    public void withinFiveMinutesOfACleanTheScreenOpensOnTheCompletion() {
        // Choreographer paused so the completion animation plays under the looper's control.
        ShadowChoreographer.setPaused(true);
        // junksaverinterval true at open sends the screen to its completion view.
        Prefs.getInstance().putBoolean("junksaverinterval", true);
        JunkUfo activity = Robolectric.buildActivity(JunkUfo.class).setup().get();
        // The five minutes may run out while the animation plays.
        Prefs.getInstance().putBoolean("junksaverinterval", false);

        // h2 and go become visible, and no storage permission is ever requested on this path.
        await(() -> activity.findViewById(R.id.h2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.go).getVisibility());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedStorageClosesTheScreen() {
        JunkUfo activity = Robolectric.buildActivity(JunkUfo.class).setup().get();
        // Without granted storage, opening asks for permissions, with WRITE_EXTERNAL_STORAGE
        // second in the request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        // A denied result, even one covering only the read permission, finishes the screen.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
