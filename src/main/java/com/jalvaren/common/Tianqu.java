/*
 * Shows a page whose only content is the weather title: one TextView, set in 20 sp and centred
 * horizontally, with 16 dp padding on every side.
 */
package com.jalvaren.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jalvaren.DpUtil;
import com.jalvaren.booster.cleaner.R;

/**
 * Stand-in for the weather page of the maker's shared module, which is not part of this project:
 * a plain page that shows its title.
 */
public class Tianqu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.weather_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DpUtil.dpToPx(this, 16);
        title.setPadding(padding, padding, padding, padding);
        // As the whole content view, the TextView fills the window, so the title sits at the top
        // centre.
        setContentView(title);
    }
}
