/*
 * Adapts a dialog button click to ActionCallback.onConfirm, calling it whichever button index is
 * pressed.
 */
package com.jalvaren;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogHost host;
    final ActionCallback callback;

    ConfirmClickListener(DialogHost host, ActionCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onConfirm();
    }
}
