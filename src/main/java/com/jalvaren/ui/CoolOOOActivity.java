/*
 * Pairs CpuCoolScanCard with CpuScanPresenter through BaseActivity's two factory overrides, each
 * building a new instance for this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.CpuScanPresenter;
import com.jalvaren.CpuCoolScanCard;

/** The CPU cooler's scan. */
public class CoolOOOActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new CpuCoolScanCard(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CpuScanPresenter(this);
    }
}
