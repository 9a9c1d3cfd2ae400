/*
 * Stateless conversions that read the context's display metrics on each call.
 */
package com.jalvaren;

import android.content.Context;

/**
 * Converts dp and sp to pixels and reads the screen height.
 */
public class DpUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.625 is 26.25, giving
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
