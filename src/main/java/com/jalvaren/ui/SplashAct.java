/*
 * Builds the launcher screen from a SplashView and a SplashPresenter, and its onCreate also starts
 * the referral request through FreshApp.
 */
package com.jalvaren.ui;

import android.os.Bundle;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.SplashPresenter;
import com.jalvaren.SplashView;

/** The launcher: the splash animation and the splash ad, then the main screen. */
public class SplashAct extends BaseActivity {

    /** A start of the app: the referral check runs until it has an answer. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkReferral sends the request only while the session status is -1, so once an answer
        // is stored, later launches skip it.
        FreshApp.getInstance().checkReferral(this);
    }

    @Override
    protected BaseView createView() {
        return new SplashView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }
}
