/*
 * Pairs AppInstallCard with AppInstallController. When the popup is already open and launched
 * again, it stores the new intent and passes it on to the controller.
 */
package com.jalvaren.ui;

import android.content.Intent;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.AppInstallController;
import com.jalvaren.AppInstallCard;

/** The popup after an app is installed. */
public class AppInstallAct extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new AppInstallCard(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AppInstallController(this);
    }

    /** A new event while the popup is open refreshes its ad. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this newest intent instead of the one that first opened the
        // popup.
        setIntent(intent);
        ((AppInstallController) presenter).forwardIntent(intent);
    }
}
