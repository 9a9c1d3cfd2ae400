/*
 * Builds its whole layout in code on create: a top bar whose back image finishes the activity,
 * then one padded text listing the package, the version name, the three clean settings and each
 * stored flag. The text is built only once, so changed settings show only when the page is opened
 * again.
 */
package com.jalvaren.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaren.AppSettings;
import com.jalvaren.AppUtils;
import com.jalvaren.DpUtil;
import com.jalvaren.Prefs;
import com.jalvaren.TopBarView;
import com.jalvaren.booster.cleaner.R;

/**
 * The developer page, opened from About once the "dev" flag is set: the package, the version and
 * the stored flags the app acts on.
 */
public class AboutUActivity extends Activity {

    /**
     * These are read as stored preference keys, so each must keep its exact spelling; a changed
     * name would read a different key.
     */
    private static final String[] FLAGS = {"dev", "memoryBoosterInterval", "cpuCoolerIntercal", "batterysaverinterval", "junksaverinterval"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView bar = new TopBarView(this);
        bar.setTitle(getString(R.string.dx), R.drawable.fu);
        bar.setmBackImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after setTitle and the listener, since the bar applies them only here.
        bar.refresh();
        root.addView(bar);
        StringBuilder text = new StringBuilder();
        text.append("package: ").append(getPackageName()).append('\n');
        text.append("version: ").append(AppUtils.getVersionName()).append('\n');
        AppSettings.CleanSettings settings = FreshApp.getInstance().getSettings().getCleanSettings();
        text.append("smart clean: ").append(settings.isAutoCleanEnabled()).append('\n');
        text.append("charging screen: ").append(settings.isChargingEnabled()).append('\n');
        text.append("quick swipe: ").append(settings.isSwipeEnabled()).append('\n');
        for (String flag : FLAGS) {
            // Each flag is read as a boolean through Prefs and printed as true or false.
            text.append(flag).append(": ").append(Prefs.getInstance().getBoolean(flag)).append('\n');
        }
        TextView info = new TextView(this);
        int padding = DpUtil.dpToPx(this, 16);
        info.setPadding(padding, padding, padding, padding);
        info.setText(text);
        root.addView(info);
        setContentView(root);
    }
}
