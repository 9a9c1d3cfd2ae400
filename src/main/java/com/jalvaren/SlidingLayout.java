package com.jalvaren;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A layout that can be swiped away to the right: its content follows the finger, and when let go
 * past half its width it slides out and tells its {@link OnSlidingFinishListener}; otherwise it
 * slides back.
 */
public class SlidingLayout extends FrameLayout implements View.OnTouchListener {

    /** Told when the layout has been swiped away. */
    public interface OnSlidingFinishListener {
        void closeActivity();
    }

    private final Scroller scroller;

    private final int touchSlop;

    private OnSlidingFinishListener listener;

    private float downX;

    private boolean sliding;

    private boolean finishing;

    public SlidingLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view whose touches drive the swipe. */
    public void setTouchView(View touchView) {
        touchView.setOnTouchListener(this);
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                sliding = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (dx > touchSlop) {
                    sliding = true;
                }
                if (sliding) {
                    scrollTo(-(int) Math.max(0, dx), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding && -getScrollX() > getWidth() / 2) {
                    finishing = true;
                    startScroll(-getWidth());
                } else {
                    startScroll(0);
                }
                sliding = false;
                return true;
        }
        return false;
    }

    private void startScroll(int toX) {
        scroller.startScroll(getScrollX(), 0, toX - getScrollX(), 0);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (finishing) {
            finishing = false;
            if (listener != null) {
                listener.closeActivity();
            }
        }
    }
}
