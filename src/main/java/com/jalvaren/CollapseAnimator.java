/*
 * Collapses a card toward its top edge and slides the given container upward by the card's height.
 * Two animators start one after the other and then run in parallel: a 400 ms one feeds values from
 * 1 to 0 to a listener on the card, and a 600 ms one feeds 0 to minus the height to a listener on
 * the container.
 */
package com.jalvaren;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class CollapseAnimator {
    public static void collapseView(ViewGroup container, View cardView) {
        if (cardView == null) return;

        // 1. 设置折叠基准点
        cardView.setPivotY(0);
        // This is read before any animation starts, so it is the full laid-out height. A card that
        // was never measured gives 0, and the slide then moves nothing.
        int originalHeight = cardView.getMeasuredHeight();

        // 2. 折叠卡片
        ValueAnimator collapseAnimator = ValueAnimator.ofFloat(1f, 0f);
        collapseAnimator.setDuration(400);
        collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseAnimator.addUpdateListener(new ScaleUpdateListener(cardView));

        collapseAnimator.start();

        // With no container, or an empty one, the card still collapses and only the slide is
        // skipped.
        if (container == null || container.getChildCount() == 0) return;

        // 3. 下方区域上提（平滑动画）
        ValueAnimator slideUpAnimator = ValueAnimator.ofFloat(0, -originalHeight);
        slideUpAnimator.setDuration(600);
        slideUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideUpAnimator.addUpdateListener(new SlideUpdateListener(container));
        slideUpAnimator.start();
    }
}
