/*
 * Supplies the gift screen with its two parts, a TriggerView and a TriggerPresenter, each built on
 * this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.TriggerPresenter;
import com.jalvaren.TriggerView;

/** The gift screen. */
public class GiftAct extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new TriggerView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new TriggerPresenter(this);
    }
}
