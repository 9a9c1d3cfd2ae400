/*
 * Each subclass supplies a view and a presenter; onCreate links the two, builds and binds the
 * layout, then starts the presenter. Messages sent through postMessage and the other handler
 * helpers arrive on the main thread and go to the presenter and then the view via deliver.
 * Lifecycle calls are passed to the presenter, and pending messages are cleared on destroy.
 */
package com.jalvaren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalvaren.ui.FreshApp;

/**
 * A screen: joins one view and one presenter, owns a main-looper Handler whose messages reach
 * both, and hands the activity's lifecycle to the presenter.
 */
public abstract class BaseActivity extends Activity {

    protected BaseView view;

    protected BasePresenter presenter;

    /**
     * Bound to the main looper, so every message sent through it is handled on the UI thread
     * whichever thread sent it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            deliver(msg);
        }
    };

    protected abstract BaseView createView();

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FreshApp.getInstance().addActivity(this);
        view = createView();
        presenter = createPresenter();
        // Both links are set before createView so that building and binding the layout can already
        // reach the presenter.
        view.presenter = presenter;
        presenter.view = view;
        View root = view.createView(this);
        // createView may return the view itself or a separate root; a separate root that has no
        // parent yet is added to fill the view, and one that already has a parent is left where it
        // is, since addView would throw.
        if (root != view && root.getParent() == null) {
            view.addView(root, new BaseView.LayoutParams(BaseView.LayoutParams.MATCH_PARENT,
                    BaseView.LayoutParams.MATCH_PARENT));
        }
        view.bindViews(root);
        setContentView(view);
        view.onShow();
        // The presenter starts only after the layout is bound and shown, so it can push data to
        // bound views at once.
        presenter.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter runs before super, while the activity is still fully in its resumed or
        // started state.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and callback, so nothing queued reaches a
        // presenter being torn down.
        handler.removeCallbacksAndMessages(null);
        FreshApp.getInstance().removeActivity(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called; BasePresenter's default finishes the activity and subclasses may
        // consume the key instead.
        presenter.onBackPressed();
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    /** Gives a message to the presenter, then to the view. */
    public void deliver(Message msg) {
        // The presenter goes first so that state it changes is already set when the view reacts to
        // the same message.
        presenter.handleMessage(msg);
        view.onMessage(msg);
    }

    /** Hands a finished job's event to the presenter, unless the screen is gone. */
    public void deliverEvent(ActionEvent event, EventDispatcher from, Object data) {
        // Job results can arrive after the screen is closed; those are dropped.
        if (!isDestroyed()) {
            presenter.onEvent(event, from, data);
        }
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** Thread-safe: the message is handled on the main thread. */
    public void postMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        // Together with removeMessages this can act as a restartable timer: remove a what, then
        // send it again with a new delay.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
