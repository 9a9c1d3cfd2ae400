package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.JunkCleanPresenter;
import com.jalvaren.JunkCleanerFragment;

/** The junk cleaner. */
public class JunkUfo extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new JunkCleanerFragment(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JunkCleanPresenter(this);
    }
}
