package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.JunkCleanerPresenter;
import com.jalvaren.MainView;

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
}
