/*
 * Starts uninstalling the row's package when its button is clicked, holding the adapter and item
 * it was built with.
 */
package com.jalvaren;

import android.view.View;

class UninstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppEntry item;

    UninstallClickListener(AppListAdapter adapter, AppEntry item) {
        this.adapter=adapter;
        this.item=item;

    }

    @Override
    public void onClick(View v) {
        AppUtils.uninstallApp(item.getPackageName());
    }
}
