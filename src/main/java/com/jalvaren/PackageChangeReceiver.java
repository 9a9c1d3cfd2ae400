/*
 * Turns package install, uninstall and update broadcasts into app messages that all use the same
 * what code and carry a PackageEvent. Add and remove broadcasts sent as part of an update are
 * ignored, and only the replaced broadcast produces "replace", so each update gives one event
 * instead of a remove/add pair.
 */
package com.jalvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;

/**
 * 应用安装、卸载、替换监听
 *
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        FreshApp app = FreshApp.getInstance();
        // Taken from the pool up front; it is sent only in the branches that pass their checks.
        Message message = Message.obtain();

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                // getDataString returns the full data URI string, such as "package:com.x", not a
                // bare package name.
                String packageName2 = intent.getDataString();
                boolean replacing2 = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // A replacing add is the second half of an update, which the REPLACED branch
                // reports instead.
                if(TextUtils.isEmpty(packageName2) || replacing2) {
                    return;
                }

                message.what = R.id.il;
                message.obj = new PackageEvent(packageName2, "add");
                app.sendMessage(message);

                break;

            case Intent.ACTION_PACKAGE_REMOVED:
                String packageName = intent.getDataString();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if(TextUtils.isEmpty(packageName) || replacing) {
                    return;
                }

                // 删除
                message.what = R.id.il;
                message.obj = new PackageEvent(packageName, "remove");
                app.sendMessage(message);

                break;

            case Intent.ACTION_PACKAGE_REPLACED:
                String packageName3 = intent.getDataString();
                boolean replacing3 = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // Reverse test: a replace is reported only when EXTRA_REPLACING is true.
                if(TextUtils.isEmpty(packageName3) || !replacing3) {
                    return;
                }

                message.what = R.id.il;
                message.obj = new PackageEvent(packageName3, "replace");
                app.sendMessage(message);

                break;
        }
    }
}
