/*
 * Builds the bar entirely in code: a horizontal row of a fixed-size icon and a hint that takes the
 * remaining width, over a rounded white background at alpha 64 of 255. One ObjectAnimator fades
 * the hint's alpha, and startAnimation, pauseAnimation and stopAnimation drive it, so the caller
 * can follow the screen's lifecycle without restarting the fade from the top.
 */
package com.jalvaren;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The charging screen's search bar: a rounded translucent bar with a search icon and a hint whose
 * text pulses while the animation runs.
 */
public class SearchBar extends LinearLayout {

    private final TextView hintText;

    private final ObjectAnimator pulse;

    public SearchBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp, also reused as the gap between the icon and the hint.
        int padding = DpUtil.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(64, 255, 255, 255));
        background.setCornerRadius(DpUtil.dpToPx(context, 24));
        setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(DpUtil.dpToPx(context, 24), DpUtil.dpToPx(context, 24)));

        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 lets the hint fill whatever the 24 dp icon leaves.
        addView(hintText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Alpha goes from 1 to 0.4 in 1200 ms and then back in reverse, so one full cycle takes
        // 2400 ms and never ends on its own.
        pulse = ObjectAnimator.ofFloat(hintText, "alpha", 1f, 0.4f);
        pulse.setDuration(1200);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void setHintText(String hint) {
        hintText.setText(hint);
    }

    /** Starts the pulse, or resumes it after {@link #pauseAnimation()}. */
    public void startAnimation() {
        if (pulse.isPaused()) {
            pulse.resume();
        } else if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    public void pauseAnimation() {
        pulse.pause();
    }

    /** Stops the pulse and shows the hint fully. */
    public void stopAnimation() {
        pulse.cancel();
        // cancel leaves the alpha wherever the fade stopped, for example 0.6, so it is reset here.
        hintText.setAlpha(1f);
    }
}
