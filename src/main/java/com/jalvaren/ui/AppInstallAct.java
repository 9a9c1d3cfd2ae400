package com.jalvaren.ui;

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
}
