/*
 * Draws a filled disc, then the ring as two arcs split at the progress point, then the percentage
 * as centred text. Every setter stores its value and requests a redraw. All colours default to 0,
 * which is transparent, so nothing shows until the colours are set.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring gauge: a filled track disc, the ring (finished part clockwise from the top, the rest in
 * the unfinished colour) and the progress as a percentage in the middle.
 */
public class RingProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    /**
     * Progress is read against max. A max of 0 gives an infinite or NaN sweep, and the integer
     * percentage then throws ArithmeticException.
     */
    private int max = 100;

    private int progress;

    private int textColor;

    private float textSize;

    private int finishedColor;

    private int unfinishedColor;

    private int ringColor;

    private float ringSize;

    public RingProgress(Context context) {
        super(context);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /** In pixels. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setFinishedColor(int finishedColor) {
        this.finishedColor = finishedColor;
        invalidate();
    }

    public void setUnfinishedColor(int unfinishedColor) {
        this.unfinishedColor = unfinishedColor;
        invalidate();
    }

    /** The colour of the track disc inside the ring. */
    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    /** The ring's width in pixels. */
    public void setRingSize(float ringSize) {
        this.ringSize = ringSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's path, so insetting by half the ring width keeps it
        // inside the view.
        float half = ringSize / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ringColor);
        // The disc fills the same oval the ring is stroked on, so the ring covers the disc's outer
        // half-width.
        canvas.drawOval(bounds, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringSize);
        // For progress 25 of max 100 the sweep is 90 degrees.
        float sweep = 360f * progress / max;
        paint.setColor(unfinishedColor);
        // Angles run clockwise from three o'clock, so -90 is the top. The unfinished arc starts
        // where the finished arc ends: with a 90-degree sweep it starts at 0 and covers 270
        // degrees.
        canvas.drawArc(bounds, -90 + sweep, 360 - sweep, false, paint);
        paint.setColor(finishedColor);
        canvas.drawArc(bounds, -90, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting the midpoint of ascent and descent centres the glyphs
        // vertically on the view's middle.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        // Integer division truncates, so progress 2 of max 3 shows 66%.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, baseline, paint);
    }
}
