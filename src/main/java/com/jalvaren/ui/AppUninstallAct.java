package com.jalvaren.ui;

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
}
