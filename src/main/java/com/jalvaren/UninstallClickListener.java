package com.jalvaren;

import android.view.View;

class UninstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppEntry item;

    UninstallClickListener(AppListAdapter appListAdapter, AppEntry item2) {
        adapter=appListAdapter;
        item=item2;

    }

    @Override
    public void onClick(View v) {
        // Only requests the uninstall. The row stays in the list here.
        AppUtils.uninstallApp(item.getPackageName());
    }
}
