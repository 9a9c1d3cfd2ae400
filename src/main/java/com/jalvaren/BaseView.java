/*
 * Gives each screen's view a vertical layout and a handle on the hosting BaseActivity and the
 * FreshApp singleton; the helper methods route string lookups, delayed messages and closing
 * through that activity. Subclasses override createView, bindViews, onShow, onUpdate, updateState
 * and onMessage, whose defaults do nothing.
 */
package com.jalvaren;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvaren.ui.FreshApp;

/**
 * The view half of a screen: a vertical LinearLayout that inflates its layout in
 * {@link #createView}, binds it in {@link #bindViews} and shows data the presenter pushes.
 */
public abstract class BaseView<P extends BasePresenter> extends LinearLayout {

    protected final BaseActivity activity;

    protected final FreshApp app;

    /**
     * Not assigned in this class, so getPresenter returns null until something sets it.
     */
    protected P presenter;

    public BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The context must be a BaseActivity; any other context makes this cast throw.
        activity = (BaseActivity) context;
        app = FreshApp.getInstance();
    }

    /** Inflates the screen's layout, into this view or detached (then it is added). */
    public abstract View createView(Context context);

    public void bindViews(View root) {
    }

    /** Once, after bindViews, when the screen is created. */
    public void onShow() {
    }

    /** Data pushed by the presenter. */
    public void onUpdate(int what, Object data) {
    }

    public void updateState(int state) {
    }

    /** The activity's own messages and the app hub's messages. */
    public void onMessage(Message msg) {
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public P getPresenter() {
        return presenter;
    }

    public String getString(int id, Object... args) {
        // With no args the string is returned as stored; with args it is formatted with them.
        return args.length == 0 ? activity.getString(id) : activity.getString(id, args);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        activity.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void closeActivity() {
        activity.finish();
    }
}
