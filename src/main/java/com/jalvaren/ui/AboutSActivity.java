/*
 * Pairs AboutView with DevUnlockPresenter by overriding BaseActivity's two factory methods, each
 * returning a new instance tied to this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.DevUnlockPresenter;
import com.jalvaren.AboutView;

/** The about screen. */
public class AboutSActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new AboutView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new DevUnlockPresenter(this);
    }
}
