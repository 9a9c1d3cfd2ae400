/*
 * Draws a fixed track ring, a coloured arc over it from the clamped progress, and two centred
 * lines of text; each setter stores a value and asks for a redraw. Measuring prefers a 110 dp
 * square, and drawing fits the ring to the smaller side so the stroke stays inside the view.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring gauge for the main screen's cards: the arc shows a 0-1 progress, the title (e.g. "42%")
 * sits in the middle and the description (e.g. "RAM") under it. The type picks the arc colour.
 */
public class UsageGaugeView extends View {

    /**
     * Picked by type modulo 4, so type 5 reuses type 1's colour. The type must not be negative,
     * because a negative remainder indexes outside the array.
     */
    private static final int[] TYPE_COLORS = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFF9C27B0};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float progress;
    private String title = "";
    private String desc = "";

    public UsageGaugeView(Context context) {
        super(context);
        // 8 dp for both rings, so the arc lies exactly over the track.
        float stroke = DpUtil.dpToPx(context, 8);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(DpUtil.spToPx(context, 22));
        descPaint.setColor(Color.WHITE);
        descPaint.setTextAlign(Paint.Align.CENTER);
        descPaint.setTextSize(DpUtil.spToPx(context, 13));
        // Gives the arc a colour before any setType call.
        setType(0);
    }

    public void setType(int type) {
        arcPaint.setColor(TYPE_COLORS[type % TYPE_COLORS.length]);
        invalidate();
    }

    public void setDesc(String desc) {
        this.desc = desc;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    /** Clamped to 0-1; 0.42 fills 42% of the ring. */
    public void setCurrentProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DpUtil.dpToPx(getContext(), 110);
        int width = resolveSize(size, widthMeasureSpec);
        // The height is capped at the width, so a narrower parent keeps the gauge no taller than
        // it is wide; for example, a width of 90 dp gives a height of at most 90 dp.
        setMeasuredDimension(width, resolveSize(Math.min(width, size), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Takes off the stroke width because the stroke is drawn centred on the path. For example,
        // a 110 dp square with an 8 dp stroke gives a 102 dp ring starting 4 dp in.
        float diameter = Math.min(getWidth(), getHeight()) - trackPaint.getStrokeWidth();
        float left = (getWidth() - diameter) / 2;
        float top = (getHeight() - diameter) / 2;
        arcBounds.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        // Starts at the top (−90°) and sweeps clockwise; progress 0.42 gives 151.2°.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, arcPaint);
        float centerY = getHeight() / 2f;
        // The title's baseline is the vertical centre, so the title sits just above the middle;
        // the description's baseline lies 1.3 of its own text size lower.
        canvas.drawText(title, getWidth() / 2f, centerY, titlePaint);
        canvas.drawText(desc, getWidth() / 2f, centerY + descPaint.getTextSize() * 1.3f, descPaint);
    }
}
