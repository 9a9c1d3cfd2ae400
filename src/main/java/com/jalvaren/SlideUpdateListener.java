/*
 * Moves the given view vertically to each animated value as a ValueAnimator ticks.
 */
package com.jalvaren;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies the animated value to the container's vertical offset (CollapseAnimator's slide up).
 */
class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View container;

    SlideUpdateListener(View container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator such as ofFloat; an int animator would throw
        // ClassCastException here.
        container.setTranslationY((Float) animation.getAnimatedValue());
    }
}
