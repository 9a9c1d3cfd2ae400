/*
 * Produces a blurred, darkened copy of a bitmap at its own size, leaving the source unchanged.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Turns the wallpaper into the charging screen's background: blurred (scaled down to an eighth,
 * then back up with filtering) and darkened by the same translucent black the screen falls back to.
 */
public class BitmapUtils {

    public static Bitmap transform(Context context, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Scaling down to an eighth with filtering averages out detail: a 1080x1920 source becomes
        // 135x240, and max(1, ...) keeps a source narrower than 8 pixels at 1.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8),
                Math.max(1, height / 8), true);
        // Copied to a mutable ARGB_8888 bitmap because a Canvas can only draw on a mutable one.
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(Color.argb(112, 0, 0, 0));
        return result;
    }
}
