/*
 * Image span that centres its drawable vertically within the line, resizing the font metrics in
 * getSize and offsetting the canvas in draw.
 */
package com.netease.vshow.android.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		int transY = 0;
		// Example: top 0, bottom 40 and drawable bottom 20 give transY = (40 - 0 - 20) / 2 + 0 =
		// 10.
		transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text,
			int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Example: a drawable 20 high and a font 16 high give ascent -14 and bottom 6, which
			// lifts the image by a quarter of the font height.
			fm.ascent = -drHeight / 2 - fontHeight / 4;
			fm.top = fm.ascent;
			fm.bottom = drHeight / 2 - fontHeight / 4;
			fm.descent = fm.bottom;
		}
		return rect.right;
	}
}
