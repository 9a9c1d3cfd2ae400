/*
 * Supplies the memory booster's result screen with a MemoryScannedView and a
 * MemoryCompletedPresenter, each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.MemoryCompletedPresenter;
import com.jalvaren.MemoryScannedView;

/** The memory booster's result. */
public class RAOver extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new MemoryScannedView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MemoryCompletedPresenter(this);
    }
}
