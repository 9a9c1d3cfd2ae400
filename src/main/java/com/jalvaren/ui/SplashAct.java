package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.SplashPresenter;
import com.jalvaren.SplashView;

/** The launcher: the splash animation and the splash ad, then the main screen. */
public class SplashAct extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new SplashView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }
}
