/*
 * Tracks a rightward drag on a separate touch view and mirrors it by scrolling this layout's
 * content with a negative x. On release, slideTo animates the scroll either to minus the width or
 * back to 0, and only the outward finish calls closeActivity. downX and sliding are shared between
 * the touch cases and reset on each down, so one gesture never carries over to the next.
 */
package com.jalvaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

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

    /**
     * The minimum rightward travel in pixels before a drag counts as a swipe, so taps and small
     * jitters leave the content still.
     */
    private final int touchSlop;

    private OnSlidingFinishListener listener;

    private float downX;

    private boolean sliding;

    public SlidingLayout(Context context) {
        super(context);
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
                // Raw screen coordinates stay steady while the content under the finger moves.
                // Returning true claims the gesture, so the move and up events arrive here.
                downX = event.getRawX();
                sliding = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (dx > touchSlop) {
                    // Once set, it stays on for the rest of the gesture, even if the finger drifts
                    // back inside the slop.
                    sliding = true;
                }
                if (sliding) {
                    // A negative scroll shifts the content right. Leftward drags are clamped to 0,
                    // so the content never moves left. On crossing the slop, the content jumps
                    // straight to the full dx.
                    scrollTo(-(int) Math.max(0, dx), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, with width 1080, a scroll of −600 gives 600 > 540, so the content
                // slides out to −1080; at −500 it slides back to 0.
                slideTo(sliding && -getScrollX() > getWidth() / 2 ? -getWidth() : 0);
                sliding = false;
                return true;
        }
        return false;
    }

    /** Slides the content to toX (0 back in place, minus the width out to the right). */
    private void slideTo(final int toX) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), toX);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only an outward slide, where toX is minus the width, notifies the listener.
                if (toX != 0 && listener != null) {
                    listener.closeActivity();
                }
            }
        });
        animator.start();
    }
}
