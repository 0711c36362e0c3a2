/*
 * Draws white text centred on a copy of a marker bitmap, shrinking the font so the text fits the
 * bitmap width. The input bitmap is left unchanged.
 */
package com.melvetec.grainmap.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 在图片上写字 (地图标记)
 */
public class BitmapTextView {

    /**
     * 复制 bg 并在中间画上 text; 文字过宽时缩小字号
     */
    public static Bitmap drawBitMapText(String text, Bitmap bg) {
        // Canvas can only draw into a mutable bitmap, hence the copy with mutable true.
        Bitmap bitmap = bg.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmap.getHeight() / 3f);
        float width = paint.measureText(text);
        if (width > bitmap.getWidth()) {
            // Scales the size by width ratio: on a 60-wide bitmap a text measuring 120 drops to
            // half its size, about 60 wide.
            paint.setTextSize(paint.getTextSize() * bitmap.getWidth() / width);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on the bitmap.
        float baseline = bitmap.getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, bitmap.getWidth() / 2f, baseline, paint);
        return bitmap;
    }
}
