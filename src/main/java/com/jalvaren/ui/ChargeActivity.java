/*
 * Pairs ChargingScreenView with ChargingScreenPresenter through BaseActivity's two factory
 * overrides, each building a new instance for this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.ChargingScreenPresenter;
import com.jalvaren.ChargingScreenView;

/** The charging screen. */
public class ChargeActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new ChargingScreenView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ChargingScreenPresenter(this);
    }
}
