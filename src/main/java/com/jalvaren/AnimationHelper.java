/*
 * One static helper that reparents a view into a container and fades it in.
 */
package com.jalvaren;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * Moves a view (an ad view) into a container and fades it in.
 */
public class AnimationHelper {

    public static void addView(ViewGroup container, View adView) {
        ViewGroup oldParent = (ViewGroup) adView.getParent();
        // A view can have only one parent, and ViewGroup.addView throws when it already has one,
        // so it is detached first.
        if (oldParent != null) {
            oldParent.removeView(adView);
        }
        container.addView(adView);
        // Opacity goes from 0 to 1 over 500 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(500);
        adView.startAnimation(fadeIn);
    }
}
