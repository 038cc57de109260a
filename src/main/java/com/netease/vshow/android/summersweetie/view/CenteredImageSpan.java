/*
 * Image span that vertically centres its drawable within the text line. getSize reports the
 * drawable's width. When it is given font metrics, it also rewrites them so the line is as tall as
 * the drawable, centred a quarter of the font height above the baseline. draw then shifts the
 * canvas so the drawable sits midway between the line's top and bottom.
 */
package com.netease.vshow.android.summersweetie.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.netease.vshow.android.utils.DeviceUtils;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, final int bottom,
                     final Paint paint) {
        final Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        int transY;
        // Below API 21 the drawable height is scaled by 1.25 before centering
        if (DeviceUtils.getSdkVersion() < 21) {
            transY = (bottom - top - (int) ((drawable.getBounds().bottom - drawable.getBounds().top) * 1.25f)) / 2 + top;
        } else {
            // For a line from top 0 to bottom 40 and a 20-pixel-high drawable, transY is (40 - 0 -
            // 20) / 2 + 0 = 10.
            transY = (bottom - top - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2 + top;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(final Paint paint, final CharSequence text,
                       final int start, final int end,
                       final Paint.FontMetricsInt fm) {
        final Drawable drawable = getDrawable();
        final Rect rect = drawable.getBounds();
        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;
            // With drawable height 40 and font height 20, bottomOffset is 20 - 5 = 15 and
            // topOffset is 5 + 20 = 25. The line then spans 40 pixels, from 25 above the baseline
            // to 15 below it.
            final int bottomOffset = drHeight / 2 - fontHeight / 4;
            final int topOffset = fontHeight / 4 + drHeight / 2;
            fm.ascent = -topOffset;
            fm.top = -topOffset;
            fm.bottom = bottomOffset;
            fm.descent = bottomOffset;
        }
        // The width is taken as bounds.right, which equals the drawable width only when its bounds
        // start at left 0.
        return rect.right;
    }
}
