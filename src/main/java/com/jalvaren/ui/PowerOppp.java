/*
 * Supplies the battery saver's result screen with a BatteryCompletedView and a
 * BatteryCompletedPresenter, each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.BatteryCompletedPresenter;
import com.jalvaren.BatteryCompletedView;

/** The battery saver's result. */
public class PowerOppp extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new BatteryCompletedView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BatteryCompletedPresenter(this);
    }
}
