/*
 * Image span that vertically centres its drawable in the text line and sizes the line's metrics
 * around the drawable.
 */
package com.netease.vshow.android.laixiu.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.netease.vshow.android.utils.DeviceUtils;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Save and restore keep the translation from shifting anything drawn on this canvas
        // afterwards.
        canvas.save();
        int transY;

        // Centres the drawable's height in the line box: with bottom - top = 40 and a 20 px
        // drawable, transY = (40 - 20) / 2 + top = top + 10; before Lollipop the height is first
        // scaled by 1.25, giving (40 - 25) / 2 = 7 after integer division.
        transY = ((bottom - top) - (DeviceUtils.getSdkVersion() < android.os.Build.VERSION_CODES.LOLLIPOP ? (int) ((b.getBounds().bottom - b.getBounds().top) * 1.25f) : b.getBounds().bottom - b.getBounds().top)) / 2 + top;


        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Places a quarter font height on each side of the drawable's middle: a 40 px drawable
            // with a 20 px font gives top 15 and bottom 25, so ascent -25 and descent 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }
}
