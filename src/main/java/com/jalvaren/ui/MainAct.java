/*
 * Builds the main screen from a MainView and a JunkCleanerPresenter. On creation it raises a cover
 * over the content if the splash interstitial is still showing, and hideSplash lowers it. The
 * other public methods let callers close the drawer, rebuild the screen and open the confirm
 * dialog.
 */
package com.jalvaren.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.DialogHost;
import com.jalvaren.JunkCleanerPresenter;
import com.jalvaren.MainView;
import com.jalvaren.SceneType;
import com.jalvaren.booster.cleaner.R;

/** The main screen: gauges, entries to every cleaner, the settings drawer. */
public class MainAct extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new MainView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JunkCleanerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cover hides this screen only while the splash interstitial opened over it is up; its
        // close (R.id.i6) hides the cover again.
        if (FreshApp.getInstance().getAdManager().get(SceneType.SPLASH).isShowing()) {
            findViewById(R.id.main_cover).setVisibility(View.VISIBLE);
        }
    }

    /** Hides the cover kept over the screen while the splash interstitial is up. */
    public void hideSplash() {
        findViewById(R.id.main_cover).setVisibility(View.GONE);
    }

    /** Closes the settings drawer. */
    public void closeMenu() {
        ((DrawerLayout) findViewById(R.id.d8)).closeDrawer(findViewById(R.id.kt));
    }

    /**
     * recreate rebuilds the activity through its lifecycle, so onCreate runs again and repeats the
     * splash cover check.
     */
    public void reload() {
        recreate();
    }

    /** Shows the confirm dialog; its confirm runs the presenter's onHelpClick. */
    public void showDialog(DialogHost dialog) {
        // The cast holds because createPresenter always returns a JunkCleanerPresenter. The method
        // reference is bound to the presenter held at the moment of this call.
        dialog.show(this, ((JunkCleanerPresenter) presenter)::onHelpClick);
    }
}
