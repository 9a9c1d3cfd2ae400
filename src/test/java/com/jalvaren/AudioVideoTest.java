/*
 * Robolectric tests for the audio and video cleaners, which show media files from storage as one
 * group in a RecyclerView. Files are created with TestSupport.put, which takes a path, a size in
 * bytes and a third long value. Rows are bound through the real adapter with row, and ticks and
 * taps go through the bound views. Deletions finish later, so the tests poll with await before
 * checking the files on disk.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AudioRActivity;
import com.jalvaren.ui.VideoViewUfd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioVideoTest {

    /** Binds adapter row `position` (0 is the group header) through the real adapter. */
    private static BaseViewHolder row(RecyclerView list, int position) {
        // Each call makes a fresh holder bound to the adapter's current data, so clicks act on
        // that data. A holder shows state only as of its bind, which is why the tests call row
        // again after every change.
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.get(id)).getText().toString();
    }

    /** Confirms the warning dialog and waits until the list holds `rows` rows plus header and footer. */
    private static void confirmDelete(View deleteButton, RecyclerView list, int rows) throws Exception {
        deleteButton.performClick();
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Alert type 3 is the warning shown before deleting, and type 2 below is the success
        // dialog shown after.
        assertEquals(3, warning.getAlerType());
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The list shrinks only once the deletion has run, so the item count is polled.
        await(() -> list.getAdapter().getItemCount() == rows + 2);
        assertEquals(2, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nothing is left ticked", View.GONE, deleteButton.getVisibility());
    }

    @Test
    public void audioFilesAreListedWithSizesAndSelectedOnesDeleted() throws Exception {
        // Rows come in descending order of put's third argument: a, b, c, then d at position 4.
        File a = put("Music/a.mp3", 100, 3000000L);
        File b = put("Download/b.wav", 2048, 2000000L);
        File c = put("Music/c.m4a", 300, 1000000L);
        File d = put("Music/d.ogg", 10, 500000L);
        // notes.txt is not an audio file and stays out of the list, leaving four rows.
        put("Music/notes.txt", 50, 1000000L);
        AudioRActivity activity = Robolectric.buildActivity(AudioRActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.getAdapter() != null);
        assertEquals(4 + 2, list.getAdapter().getItemCount());

        // a.mp3 is shown as a_mp3. Its 100 bytes stay "100B", while b.wav's 2048 bytes format as
        // "2.00KB".
        assertEquals("a_mp3", text(row(list, 1), R.id.qa));
        assertEquals("100B", text(row(list, 1), R.id.qm));
        assertEquals("b_wav", text(row(list, 2), R.id.qa));
        assertEquals("2.00KB", text(row(list, 2), R.id.qm));

        View delete = activity.findViewById(R.id.cw);
        assertEquals(View.GONE, delete.getVisibility());
        row(list, 1).get(R.id.fo).performClick();
        row(list, 3).get(R.id.fo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Ticking rows 1 and 3, a.mp3 (100 B) and c.m4a (300 B), makes the header total 400B.
        assertEquals("400B", text(row(list, 0), R.id.qz));

        // A tap on a row's body deletes that file at once; the ticked ones stay ticked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Child 4 is the row for d.ogg. Measuring and laying out the list first gives it real
        // child views to click.
        list.getChildAt(4).performClick();
        await(() -> list.getAdapter().getItemCount() == 3 + 2);
        assertFalse(d.exists());
        // The total stays 400B because only the unticked d.ogg was deleted.
        assertEquals("400B", text(row(list, 0), R.id.qz));

        // Deleting the ticked a.mp3 and c.m4a leaves only b.wav in the list.
        confirmDelete(delete, list, 1);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals("b_wav", text(row(list, 1), R.id.qa));
    }

    @Test
    public void selectAllAfterUntickingOneTicksEveryAudioFile() throws Exception {
        put("Music/a.mp3", 100, 2000000L);
        put("Music/b.mp3", 300, 1000000L);
        AudioRActivity activity = Robolectric.buildActivity(AudioRActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.getAdapter() != null);

        // Select-all ticks both files (400 B), and unticking a.mp3 leaves 300 B. Select-all again
        // must bring the total back to 400B rather than untick everything.
        row(list, 0).get(R.id.ml).performClick();
        row(list, 1).get(R.id.fo).performClick();
        row(list, 0).get(R.id.ml).performClick();
        assertEquals("400B", text(row(list, 0), R.id.qz));
    }

    @Test
    public void selectAllThenUnselectOneDeletesTheOtherVideos() throws Exception {
        File v1 = put("Movies/v1.mp4", 1024, 3000000L);
        File v2 = put("DCIM/Camera/v2.3gp", 10, 2000000L);
        File v3 = put("Movies/v3.mkv", 10, 1000000L);
        VideoViewUfd activity = Robolectric.buildActivity(VideoViewUfd.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hb);
        await(() -> list.getAdapter() != null);
        assertEquals(3 + 2, list.getAdapter().getItemCount());
        // Video rows keep the file name with its dot, unlike audio rows.
        assertEquals("v1.mp4", text(row(list, 1), R.id.qa));
        assertEquals("1.00KB", text(row(list, 1), R.id.qm));

        row(list, 0).get(R.id.ml).performClick();
        // Row 2 is v2.3gp. It is unticked again after the second select-all, so only v1 and v3 are
        // marked for deletion.
        row(list, 2).get(R.id.fo).performClick();
        // Select-all after unticking one ticks every video again.
        row(list, 0).get(R.id.ml).performClick();
        row(list, 2).get(R.id.fo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = activity.findViewById(R.id.cw);
        assertEquals(View.VISIBLE, delete.getVisibility());

        confirmDelete(delete, list, 1);
        assertFalse(v1.exists());
        assertTrue(v2.exists());
        assertFalse(v3.exists());
        assertEquals("v2.3gp", text(row(list, 1), R.id.qa));
    }
}
