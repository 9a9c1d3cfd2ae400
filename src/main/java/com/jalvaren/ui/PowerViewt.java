/*
 * Supplies the battery saver's scan screen with a BatteryScanView and a BatteryScanPresenter, each
 * built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.BatteryScanPresenter;
import com.jalvaren.BatteryScanView;

/** The battery saver's scan. */
public class PowerViewt extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new BatteryScanView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BatteryScanPresenter(this);
    }
}
