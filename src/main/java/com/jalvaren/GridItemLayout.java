package com.jalvaren;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A square grid cell: its height follows the width the grid gives it.
 */
public class GridItemLayout extends RelativeLayout {

    public GridItemLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
