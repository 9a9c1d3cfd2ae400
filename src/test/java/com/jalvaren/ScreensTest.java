/*
 * Smoke test that starts each listed activity under com.jalvaren.ui in turn. Every screen gets the
 * same intent, carrying every extra any of them reads. The test checks that none is destroyed
 * after setup and idling.
 */
package com.jalvaren;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvaren.ui.FreshApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

/** Every activity of the manifest starts, given the extras its presenter reads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Simple class names resolved under com.jalvaren.ui; an unknown name fails with
     * ClassNotFoundException, and a class that is not an Activity fails in asSubclass with
     * ClassCastException.
     */
    private static final String[] SCREENS = {"SplashAct", "MainAct", "JunkUfo", "RAMViewu", "RAOver",
            "CoolOOOActivity", "CoolOverActivity", "PowerViewt", "PowerOppp", "AdvancedSActivity",
            "PictureSdfsfs", "PictureDir", "PictureScc", "AudioRActivity", "VideoViewUfd", "JrActivity",
            "ChargeActivity", "DismissAct", "AboutSActivity", "HelperSoto", "AboutUActivity", "GiftAct",
            "AppInstallAct", "AppUninstallAct", "AutoCleanAct"};

    @Test
    public void everyScreenStarts() throws Exception {
        for (String name : SCREENS) {
            Class<? extends Activity> type =
                    Class.forName("com.jalvaren.ui." + name).asSubclass(Activity.class);
            // The same set of extras goes to every screen, whichever of them it reads.
            Intent intent = new Intent(FreshApp.getInstance(), type)
                    .putExtra("selectmemorychooseset", new HashSet<String>())
                    .putExtra("selectmemorysize", "0 MB")
                    .putExtra("dirPath", "/sdcard/DCIM")
                    .putExtra("dirName", "DCIM")
                    .putExtra("html_url", "about:blank")
                    .putExtra("html_title", "Page")
                    .putExtra("picPath", "/sdcard/DCIM/a.jpg");
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idles so work posted during setup runs before the check and can fail the test.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(name, activity.isDestroyed());
        }
    }
}
