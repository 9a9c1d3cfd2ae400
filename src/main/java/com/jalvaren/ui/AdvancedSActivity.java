/*
 * Pairs AdvancedCleanView with AdvancedCleanPresenter through BaseActivity's two factory
 * overrides, each call building a new instance for this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.AdvancedCleanPresenter;
import com.jalvaren.AdvancedCleanView;

/** The advanced cleaner. */
public class AdvancedSActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new AdvancedCleanView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AdvancedCleanPresenter(this);
    }
}
