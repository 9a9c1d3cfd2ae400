/*
 * Routes a clicked feature id to its screen and logs the click, and also offers a helper that
 * switches auto-clean on in the app settings. navigateTo compares the id with four resource ids.
 * Each open method launches its activity through the given BaseActivity, then logs a "fun"/"click"
 * event with a label for that feature.
 */
package com.jalvaren;

import android.content.Intent;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AudioRActivity;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.JrActivity;
import com.jalvaren.ui.PictureSdfsfs;
import com.jalvaren.ui.VideoViewUfd;

public class FeatureNavigator {
    public static void setupSettings(FreshApp app) {
        app.getSettings().getCleanSettings().setAutoCleanEnabled(true);
        app.getSettings().getCleanSettings().setAutoCleanDisabled(false);
    }

    public static void navigateTo(BaseActivity activity, int featureId) {
        if (featureId == R.id.kg) {
            openVideos(activity);
        } else if (featureId == R.id.ke) {
            openPictures(activity);
        } else if (featureId == R.id.kb) {
            openAudio(activity);
        } else if (featureId == R.id.rb) {
            openInstalledApps(activity);
        }
    }

    private static void openPictures(BaseActivity activity) {
        activity.launch(new Intent(activity, PictureSdfsfs.class));
        FreshApp.getInstance().logEvent("fun", "click", "func_picture");
    }

    private static void openVideos(BaseActivity activity) {
        activity.launch(new Intent(activity, VideoViewUfd.class));
        FreshApp.getInstance().logEvent("fun", "click", "func_video");
    }

    private static void openAudio(BaseActivity activity) {
        activity.launch(new Intent(activity, AudioRActivity.class));
        FreshApp.getInstance().logEvent("fun", "click", "func_audio");
    }

    private static void openInstalledApps(BaseActivity activity) {
        activity.launch(new Intent(activity, JrActivity.class));
        FreshApp.getInstance().logEvent("fun", "click", "func_installed_apps");
    }
}
