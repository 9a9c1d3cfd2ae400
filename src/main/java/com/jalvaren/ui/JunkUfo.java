/*
 * Runs the junk cleaner as a JunkCleanerFragment view driven by a JunkCleanPresenter. That
 * presenter also receives the storage permission answer, which the system routes to this activity.
 */
package com.jalvaren.ui;

import android.content.pm.PackageManager;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.JunkCleanPresenter;
import com.jalvaren.JunkCleanerFragment;

/** The junk cleaner. */
public class JunkUfo extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new JunkCleanerFragment(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JunkCleanPresenter(this);
    }

    /** Storage granted: the scan starts; denied: the screen closes. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JunkCleanPresenter junk = (JunkCleanPresenter) getPresenter();
        // Only the first result is checked, and requestCode is ignored. An empty array, which the
        // system returns when the request is interrupted, counts as a denial and closes the
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            junk.rescan();
        } else {
            junk.closeActivity();
        }
    }
}
