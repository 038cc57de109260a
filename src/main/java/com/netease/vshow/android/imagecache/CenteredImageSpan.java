/*
 * Image span that draws its drawable vertically centred in the line. getSize also rewrites the
 * line's font metrics around the drawable's height.
 */
package com.netease.vshow.android.imagecache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

   public CenteredImageSpan(Drawable d) {
       super(d);
   }

   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
       Drawable b = getDrawable();
       canvas.save();
       int transY = 0;
       // Centers the drawable vertically within the line
       transY = ((bottom - top) - b.getBounds().bottom) / 2 + top ;

       canvas.translate(x, transY);
       b.draw(canvas);
       canvas.restore();
   }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
       Drawable b = getDrawable();
       Rect rect = b.getBounds();
       // fm is null when only the width is asked for. Otherwise the metrics are overwritten, not
       // merged.
       if (fm != null) {
           Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
           int fontHeight = fmPaint.bottom - fmPaint.top;
           int drHeight = rect.bottom - rect.top;

           // Line metrics centered on the drawable, shifted up by a quarter of the font height
           fm.ascent = -(drHeight / 2 + fontHeight / 4);
           // Example: font top -30 and bottom 8 give a height of 38. A 20 px drawable then gives
           // ascent -(10 + 9) = -19 and bottom 10 - 9 = 1.
           fm.top = fm.ascent;
           fm.bottom = drHeight / 2 - fontHeight / 4;
           fm.descent = fm.bottom;
       }
       // The right edge of the bounds; it equals the width only when left is 0.
       return rect.right;
   }
}
