/*
 * Draws a circular progress ring: a full background circle, a clockwise progress arc starting at
 * 12 o'clock, and a filled dot at the arc's end. Progress is an integer percentage from 0 to 100,
 * checked both when read from attributes and in setProgress. onDraw recomputes the arc bounds each
 * frame and resets the shared paint to stroke mode, which drawProgress then switches to fill for
 * the dot.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;

public class CircleProgressView extends View {

    private static final int DEFAULT_BG_COLOR = Color.rgb(0xe9, 0xe9, 0xe9);
    private static final int DEFAULT_PROGRESS_COLOR = Color.rgb(0xf8, 0x60, 0x30);
    private int bgColor;
    private int progressColor;
    private int strokeWidth;
    private int indicatorRadius;//游标半径
    private int progress;//这里只能是整数
    private Paint paint = new Paint();
    private RectF arcBounds = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyle, 0);
        if (array != null) {
            // Styleable indexes 2 and 3 give the colors, 0 and 1 the stroke width and dot radius
            // with pixel defaults 8 and 10, and 4 the initial progress.
            bgColor = array.getColor(2, DEFAULT_BG_COLOR);
            progressColor = array.getColor(3, DEFAULT_PROGRESS_COLOR);
            strokeWidth = array.getDimensionPixelSize(0, 8);
            indicatorRadius = array.getDimensionPixelSize(1, 10);
            progress = array.getInteger(4, 0);
            array.recycle();
            if(progress>100 || progress<0){
                throw new RuntimeException("数值越界！");
            }
        }
    }

    float[] indicatorPosition;

    private void drawProgress(Canvas canvas) {
        Path progressPath = new Path();
        // Progress maps to sweep degrees: 25 gives 90, so the arc runs from the top to 3 o'clock.
        progressPath.addArc(arcBounds, -90, (float) progress / 100f * 360);
        canvas.drawPath(progressPath, paint);
        indicatorPosition = new float[]{0, 0};
        paint.setStyle(Paint.Style.FILL);
        // At 0 the path is empty and at 100 it ends where it began, so the dot is placed directly
        // at the top center instead of measuring the path.
        if (progress == 0 || progress == 100) {
            indicatorPosition[0] = (arcBounds.right + arcBounds.left) / 2;
            indicatorPosition[1] = arcBounds.top;
        } else {
            PathMeasure pm = new PathMeasure(progressPath, false);
            pm.getPosTan(pm.getLength(), indicatorPosition, null);
        }
        canvas.drawCircle(indicatorPosition[0], indicatorPosition[1], indicatorRadius, paint);
    }

    public void setProgress(int progress) {
        if(progress>100 || progress<0){
            throw new RuntimeException("数值越界！");
        }
        this.progress = progress;
        // postInvalidate schedules the redraw, so this can be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A non-square view is drawn using the shorter side for both dimensions, anchored at the
        // top-left corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The inset is the larger of the dot radius and half the stroke so neither is clipped;
        // defaults 10 and 8 give 10, so a 100px view gets bounds 10..90.
        int arcRaius = indicatorRadius > strokeWidth / 2 ? indicatorRadius : strokeWidth / 2;
        arcBounds.left = arcRaius;
        arcBounds.top = arcRaius;
        arcBounds.right = width - arcRaius;
        arcBounds.bottom = height - arcRaius;
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(progressColor);
        drawProgress(canvas);
    }
}
