/*
 * Copies each animated float onto the view's vertical scale, so an animator running from 1 to 0
 * squashes the card flat about its pivot.
 */
package com.jalvaren;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies the animated value to the card's vertical scale (CollapseAnimator's card collapse).
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View card;

    ScaleUpdateListener(View card) {
        this.card = card;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        card.setScaleY((Float) animation.getAnimatedValue());
    }
}
