/*
 * Draws a pill-shaped track and a white round thumb from the checked flag alone, and redraws on
 * every change. Being clickable lets it receive clicks and a click listener, while the flag itself
 * changes only through setChecked or toggle.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.Checkable;

/**
 * The main screen's floating smart-clean switch: a track with a round thumb, right when checked.
 * A click does not flip it by itself; its owner calls {@link #toggle} or {@link #setChecked}.
 */
public class SmartCleanSwitch extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public SmartCleanSwitch(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 52 × 30 dp; resolveSize keeps an exact size from the parent or shrinks to an
        // at-most limit.
        setMeasuredDimension(resolveSize(DpUtil.dpToPx(getContext(), 52), widthMeasureSpec),
                resolveSize(DpUtil.dpToPx(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height, used both for the track's rounded ends and for placing the thumb's
        // centre.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // At 52 × 30 dp the radius is 15 dp, so the thumb centre sits at 37 dp when checked or 15
        // dp when not, and its radius of 12 dp leaves a 3 dp rim.
        float thumbX = checked ? getWidth() - radius : radius;
        canvas.drawCircle(thumbX, radius, radius - DpUtil.dpToPx(getContext(), 3), paint);
    }
}
