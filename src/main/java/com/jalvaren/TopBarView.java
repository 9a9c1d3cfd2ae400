package com.jalvaren;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;

/**
 * The title bar on top of a screen: a back image (id R.id.bj, so the owner's click handler can
 * tell it apart) followed by the title. setTitle and the listener are applied by refresh().
 */
public class TopBarView extends LinearLayout {
    private final ImageView backImage;
    private final TextView titleText;
    /**
     * Held until refresh; null shows an empty title.
     */
    private String title;
    /**
     * 0 means no image, and refresh then keeps whatever the back image already shows.
     */
    private int backDrawable;
    private View.OnClickListener backListener;

    public TopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.top_bar_background));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DpUtil.dpToPx(context, 48)));

        backImage = new ImageView(context);
        backImage.setId(R.id.bj);
        int padding = DpUtil.dpToPx(context, 12);
        backImage.setPadding(padding, padding, padding, padding);
        addView(backImage, new LayoutParams(DpUtil.dpToPx(context, 48), LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title, int backDrawable) {
        this.title = title;
        this.backDrawable = backDrawable;
    }

    public void setmBackImageOnClickListener(View.OnClickListener listener) {
        this.backListener = listener;
    }

    /** Shows the title, the back image and its click listener set before. */
    public void refresh() {
        titleText.setText(title);
        if (backDrawable != 0) {
            backImage.setImageResource(backDrawable);
        }
        // Applied on every refresh, so a null stored before refresh removes an earlier listener.
        backImage.setOnClickListener(backListener);
    }
}
