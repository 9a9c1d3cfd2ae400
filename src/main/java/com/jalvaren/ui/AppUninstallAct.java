/*
 * Pairs AppUninstallCard with AppUninstallController. When the popup is already open and launched
 * again, it stores the new intent and passes it on to the controller.
 */
package com.jalvaren.ui;

import android.content.Intent;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.AppUninstallController;
import com.jalvaren.AppUninstallCard;

/** The popup after an app is removed. */
public class AppUninstallAct extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new AppUninstallCard(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AppUninstallController(this);
    }

    /** A new event while the popup is open refreshes its ad. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this newest intent instead of the one that first opened the
        // popup.
        setIntent(intent);
        ((AppUninstallController) presenter).forwardIntent(intent);
    }
}
