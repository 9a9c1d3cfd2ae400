/*
 * Base for screen logic. BaseActivity creates it, sets view, and calls the lifecycle, message and
 * event hooks; all are empty except onBackPressed.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import com.jalvaren.ui.FreshApp;

/**
 * The logic half of a screen: receives the activity's lifecycle, its messages and the events of
 * the jobs it started, and pushes what is to be shown to its view.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected final BaseActivity activity;

    protected final FreshApp app;

    /**
     * Set by BaseActivity after construction, so it is still null inside the constructor.
     */
    protected V view;

    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
        this.app = FreshApp.getInstance();
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /** Once, after the view's onShow. */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
        // The default back action closes the screen; override to intercept back.
        activity.finish();
    }

    /**
     * Called through BaseActivity.deliver before the view gets the same message.
     */
    public void handleMessage(Message msg) {
    }

    /**
     * Called only while the owning activity is not destroyed.
     */
    public void onEvent(ActionEvent event, EventDispatcher from, Object data) {
    }
}
