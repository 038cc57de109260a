/*
 * EditText that draws a gray line along its bottom edge, fully opaque when focused and at alpha
 * 150 otherwise.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class myedit extends EditText {

    // 画笔，画图横线
    private final Paint paint;

    public myedit(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // 0x888888 has a zero alpha byte; the setAlpha calls below set the actual opacity.
        paint.setColor(0x888888);

        if (hasFocus()){
            paint.setAlpha(255);
        }else{
            paint.setAlpha(150);
        }
    }

    // 画横线
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the text, on the last pixel row, from x 0 to width minus 1.
        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this
                .getHeight() - 1, paint);
    }

    // 焦点改变时，改变画笔横线的透明度
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The alpha is changed before super.onFocusChanged runs.
        if (focused){
            paint.setAlpha(255);
        }else{
            paint.setAlpha(150);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
