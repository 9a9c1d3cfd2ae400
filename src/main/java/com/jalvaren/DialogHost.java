/*
 * Builds and shows an AlertDialog over the caller's activity; the confirm button's
 * ConfirmClickListener gets this host and the callback, while the cancel button has no listener,
 * which only dismisses the dialog.
 */
package com.jalvaren;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.jalvaren.booster.cleaner.R;

/**
 * The easy-swipe confirm dialog: its confirm button runs the given callback, cancel just closes.
 */
public class DialogHost {

    public void show(Activity activity, ActionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.e1)
                .setMessage(R.string.main_swipe_confirm)
                .setPositiveButton(R.string.dh, new ConfirmClickListener(this, callback))
                .setNegativeButton(R.string.dj, null)
                .show();
    }
}
