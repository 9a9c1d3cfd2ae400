/*
 * Pairs AudioFragment as the view with AudioPresenter through BaseActivity's two factory
 * overrides, each building a new instance for this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.AudioPresenter;
import com.jalvaren.AudioFragment;

/** The audio cleaner. */
public class AudioRActivity extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new AudioFragment(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AudioPresenter(this);
    }
}
