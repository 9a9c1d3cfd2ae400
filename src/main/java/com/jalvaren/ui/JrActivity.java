/*
 * Supplies the uninstall screen with its two parts, an UninstallListView listing the installed
 * apps and a PackageChangePresenter, each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.PackageChangePresenter;
import com.jalvaren.UninstallListView;

/** The installed apps, to uninstall. */
public class JrActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new UninstallListView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PackageChangePresenter(this);
    }
}
