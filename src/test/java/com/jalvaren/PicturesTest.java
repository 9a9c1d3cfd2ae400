/*
 * Tests of the picture folders screen, one folder's picture grid and the full-screen picture.
 * Files are written through TestSupport.put with chosen modification times. PictureSdfsfs groups
 * pictures by folder. PictureDir lists one folder and deletes the ticked pictures after a
 * confirmation dialog, and PictureScc shows a single picture. Each screen is driven through its
 * ActivityController, and a pause, stop, restart and resume round trip checks that a list is read
 * again on return.
 */
package com.jalvaren;

import static com.jalvaren.TestSupport.await;
import static com.jalvaren.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.PictureDir;
import com.jalvaren.ui.PictureScc;
import com.jalvaren.ui.PictureSdfsfs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;
import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    @Test
    public void foldersShowCoverNameAndCountAndOpenTheirPictures() throws Exception {
        // Camera holds old.jpg and new.PNG, where the upper-case extension must still count, and
        // Shots holds s.webp; the mp3 and the file under .thumbnails are expected to be left out,
        // which gives two folders.
        put("DCIM/Camera/old.jpg", 10, 1000000L);
        // At 3000000 ms this is the latest time in Camera, so it is expected as that folder's
        // cover.
        File newest = put("DCIM/Camera/new.PNG", 10, 3000000L);
        put("Pictures/Shots/s.webp", 10, 2000000L);
        put("Music/song.mp3", 10, 2000000L);
        put(".thumbnails/t.jpg", 10, 2000000L);

        ActivityController<PictureSdfsfs> controller = Robolectric.buildActivity(PictureSdfsfs.class).setup();
        PictureSdfsfs activity = controller.get();
        GridView grid = activity.findViewById(R.id.ej);
        await(() -> grid.getAdapter() != null);

        ListAdapter adapter = grid.getAdapter();
        // The test expects Camera at position 0 with a count of 2, and Shots after it with a count
        // of 1.
        assertEquals(2, adapter.getCount());
        ImageItem camera = (ImageItem) adapter.getItem(0);
        assertEquals(newest.getAbsolutePath(), camera.getCoverPath());
        View cell = adapter.getView(0, null, grid);
        assertEquals("Camera", ((TextView) cell.findViewById(R.id.q2)).getText().toString());
        assertEquals("2", ((TextView) cell.findViewById(R.id.pr)).getText().toString());
        assertEquals("1", ((TextView) adapter.getView(1, null, grid).findViewById(R.id.pr)).getText().toString());

        // Clicking the cell starts PictureDir, passing the folder path and name as the extras
        // dirPath and dirName.
        cell.findViewById(R.id.mn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureDir.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.getParent(), next.getStringExtra("dirPath"));
        assertEquals("Camera", next.getStringExtra("dirName"));

        // Back from the folder after a picture went: the list is read again.
        newest.delete();
        // The lifecycle round trip triggers the reload, and Camera's count drops from 2 to 1
        // because new.PNG is gone.
        controller.pause().stop().restart().resume();
        await(() -> "1".equals(((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.pr)).getText().toString()));
    }

    @Test
    public void deletingTwoSelectedPicturesRemovesExactlyThoseFilesAndCells() throws Exception {
        File a = put("DCIM/Camera/a.jpg", 10, 3000000L);
        File b = put("DCIM/Camera/b.jpg", 10, 2000000L);
        File c = put("DCIM/Camera/c.jpg", 10, 1000000L);
        Intent intent = new Intent().putExtra("dirPath", a.getParent()).putExtra("dirName", "Camera");
        ActivityController<PictureDir> controller = Robolectric.buildActivity(PictureDir.class, intent).setup();
        PictureDir activity = controller.get();
        GridView grid = activity.findViewById(R.id.e0);
        // Waits until the adapter holds all three pictures before any cell is touched.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
        // A loaded picture fills its square cell.
        ImageView thumbnail = grid.getChildAt(1).findViewById(R.id.lf);
        // A TransitionDrawable shows the loaded image has been set on the cell.
        await(() -> thumbnail.getDrawable() instanceof TransitionDrawable);
        assertEquals(grid.getChildAt(1).getWidth(), thumbnail.getWidth());
        // Ticks positions 0 and 2, which the later checks show are a and c, so b is left.
        adapter.getView(0, null, grid).findViewById(R.id.li).performClick();
        adapter.getView(2, null, grid).findViewById(R.id.li).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView delete = activity.findViewById(R.id.q1);
        // The delete button ends its text with the ticked count, written as "( n )".
        assertTrue(delete.getText().toString().endsWith("( 2 )"));

        delete.performClick();
        // The confirmation dialog is expected to be type 3, and its confirm button starts the
        // deletion.
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, warning.getAlerType());
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(() -> adapter.getCount() == 1);

        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(b.getAbsolutePath(), adapter.getPicture(0).getPath());
        // After the deletion a type 2 dialog is the latest shown, and the button goes back to the
        // plain string and stops taking clicks.
        assertEquals(2, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
        assertEquals(activity.getString(R.string.cx), delete.getText().toString());
        assertFalse(delete.isClickable());

        // Tick the last picture, open it full screen, tap to close it and come back: the grid
        // is read again with nothing ticked, and so is the button.
        adapter.getView(0, null, grid).findViewById(R.id.li).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.getText().toString().endsWith("( 1 )"));
        // A click on position 0 opens PictureScc with b's path in picPath.
        grid.performItemClick(adapter.getView(0, null, grid), 0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(b.getAbsolutePath(), preview.getStringExtra("picPath"));
        PictureScc picture = Robolectric.buildActivity(PictureScc.class, preview).setup().get();
        // The PhotoView is the first child of the first child of the content view.
        PhotoView photo = (PhotoView) ((ViewGroup) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        photo.getOnViewTapListener().onViewTap(photo, 10, 10);
        assertTrue(picture.isFinishing());
        controller.pause().stop().restart().resume();
        // A new adapter instance shows the grid was read again, so the tick held by the old
        // adapter is gone.
        await(() -> grid.getAdapter() != adapter);
        assertEquals(activity.getString(R.string.cx), delete.getText().toString());
    }
}
