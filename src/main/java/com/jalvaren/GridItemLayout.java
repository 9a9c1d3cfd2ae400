/*
 * A relative layout that forces square cells and makes its thumbnail child fill them.
 */
package com.jalvaren;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvaren.booster.cleaner.R;

/**
 * A square grid cell: its height follows the width the grid gives it. The thumbnail (and so the
 * overlay aligned to it) fills the cell, the picture cropped to the square.
 */
public class GridItemLayout extends RelativeLayout {

    public GridItemLayout(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the child with id R.id.lf is adjusted, at the moment it is added; other children
        // keep their own params.
        if (child.getId() == R.id.lf) {
            child.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            child.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the measured height equal the width: a
        // 360 px column gives a 360 px cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
