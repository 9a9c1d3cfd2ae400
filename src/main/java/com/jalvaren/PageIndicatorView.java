/*
 * Builds one white circular dot per adapter page in a horizontal row and registers itself as the
 * pager's listener. Selecting a page makes that page's dot fully opaque and dims every other dot
 * to 40 percent alpha.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is opaque.
 */
public class PageIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public PageIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Adds one dot per page of the pager's adapter and follows its page changes. */
    public void setUpWithViewPager(ViewPager pager) {
        // Clearing first means a second call rebuilds the dots instead of adding to them.
        removeAllViews();
        // Each dot is 7dp across with 4dp on either side, so one dot takes 15dp of the row.
        int size = DpUtil.dpToPx(getContext(), 7);
        int margin = DpUtil.dpToPx(getContext(), 4);
        // The pager must already have an adapter. The page count is read only here, so the dots do
        // not follow later changes in the count.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View dotView = new View(getContext());
            dotView.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dotView, params);
        }
        pager.addOnPageChangeListener(this);
        // Shades the dots for the page already shown, since no selection callback arrives until
        // the page changes.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position past the last dot leaves every dot dimmed.
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
