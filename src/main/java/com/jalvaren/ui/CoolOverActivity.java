/*
 * Supplies the CPU cooler's result screen with its two parts, a CpuCoolOverCard view and a
 * CpuCompletedPresenter, each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.CpuCompletedPresenter;
import com.jalvaren.CpuCoolOverCard;

/** The CPU cooler's result. */
public class CoolOverActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new CpuCoolOverCard(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CpuCompletedPresenter(this);
    }
}
