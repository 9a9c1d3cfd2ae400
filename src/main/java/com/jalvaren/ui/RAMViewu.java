/*
 * Supplies the memory booster's scan screen with a MemoryScanningView and a
 * MemoryScannedPresenter, each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.MemoryScannedPresenter;
import com.jalvaren.MemoryScanningView;

/** The memory booster's scan. */
public class RAMViewu extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new MemoryScanningView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MemoryScannedPresenter(this);
    }
}
