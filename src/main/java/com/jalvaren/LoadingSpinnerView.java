/*
 * Draws a 270-degree arc whose start angle a looping animator turns through a full circle each
 * second, redrawing every frame. The animator runs only while the view is both attached and shown.
 * Attaching and visibility changes re-check that condition through updateRotation, and detaching
 * always cancels it.
 */
package com.jalvaren;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalvaren.booster.cleaner.R;

/**
 * A small turning arc shown while a junk group is still loading. It turns only while it is
 * attached and shown.
 */
public class LoadingSpinnerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Runs from 0 to 360 once per second at constant speed and repeats forever; its listener
     * copies each value into angle and requests a redraw.
     */
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public LoadingSpinnerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DpUtil.dpToPx(context, 2));
        paint.setColor(getResources().getColor(R.color.loading_spinner));
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(animation -> {
            angle = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        rotation.cancel();
        super.onDetachedFromWindow();
    }

    private void updateRotation() {
        // isShown also looks at the ancestors' visibility, so hiding a parent stops the turning
        // too. The isStarted check keeps a repeated call from restarting the turn at zero.
        if (isAttachedToWindow() && isShown()) {
            if (!rotation.isStarted()) {
                rotation.start();
            }
        } else {
            rotation.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke straddles its path, so insetting by half its width keeps the arc inside the
        // view; a stroke 6 px wide puts the arc 3 px in from each edge.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Sweeps 270 of 360 degrees from the animated angle, so the quarter-circle gap appears to
        // spin.
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }
}
