/*
 * Pairs AutoCleanView with AutoCleanPresenter through BaseActivity's two factory overrides, each
 * building a new instance for this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.AutoCleanPresenter;
import com.jalvaren.AutoCleanView;

/** The auto-clean popup. */
public class AutoCleanAct extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new AutoCleanView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AutoCleanPresenter(this);
    }
}
