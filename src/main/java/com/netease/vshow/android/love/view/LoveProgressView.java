/*
 * Draws a circular progress ring: a thin outline circle sized to the smaller side of the view and,
 * while running, a clockwise arc from the top whose sweep is progress out of maxProgress. Each
 * onDraw advances progress by one and wraps it at maxProgress, so repeated redraws make the arc
 * spin. setProgress starts or stops the arc and requests a redraw. maxProgress is static, so
 * setMaxProgress changes it for all instances at once.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

public class LoveProgressView extends View {

    // 一圈对应的最大进度值
    public static int maxProgress = 300;
    private Paint auxPaint;
    private Paint ringPaint; // 画圆环的画笔
    private Paint textPaint;
    private int interval;
    private int fillColor;
    private float textSize;
    private int labelColor;
    private BitmapDrawable icon;
    /**
     * The current step, kept within 1..maxProgress by onDraw's wrap while running, and set to 0
     * when stopped.
     */
    private int progress;
    /**
     * Becomes true only after setProgress gets a non-negative value; the arc is drawn only while
     * it is set.
     */
    private boolean running;
    private int borderColor;
    private int ringColor;
    private int progressColor;

    /**
     * This constructor reads no attributes, so colours, text size and interval keep Java's default
     * of 0 (a transparent colour) until they are changed.
     */
    public LoveProgressView(Context context) {
        super(context);
        initPaints();
    }

    public LoveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the ProgressView styleable; the defaults here apply to any attribute missing from
        // the XML. recycle releases the TypedArray before the paints are built from the values.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressView);
        progress = array.getInt(R.styleable.ProgressView_progress, 0);
        interval = array.getInt(R.styleable.ProgressView_interval, 10);
        progressColor = array.getColor(R.styleable.ProgressView_progressColor, context.getResources().getColor(2131493055));
        borderColor = array.getColor(R.styleable.ProgressView_borderColor, Color.GRAY);
        ringColor = array.getColor(R.styleable.ProgressView_ringColor, Color.BLACK);
        fillColor = array.getColor(R.styleable.ProgressView_fillColor, Color.RED);
        textSize = array.getDimension(R.styleable.ProgressView_textSize, 18f);
        labelColor = array.getColor(R.styleable.ProgressView_labelColor, Color.WHITE);
        icon = (BitmapDrawable) array.getDrawable(R.styleable.ProgressView_icon);
        array.recycle();
        initPaints();
    }

    /**
     * Must run after the fields are read, because textPaint copies labelColor and textSize here;
     * later changes to those fields do not reach the paint.
     */
    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);

        auxPaint = new Paint();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(labelColor);
        textPaint.setStyle(Paint.Style.FILL);// 实心
        textPaint.setTextSize(textSize);// 文字大小
    }


    public void setProgress(int progress) {
        // A negative value stops the arc and clears progress. For example, setProgress(-1) gives
        // running = false and progress = 0.
        this.running = progress >= 0;
        this.progress = running ? progress : 0;
        // postInvalidate schedules a redraw and may be called from any thread.
        postInvalidate();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        postInvalidate();
    }

    public void setMaxProgress(int value) {
        maxProgress = value;
    }

    @Override
    public void onDraw(Canvas canvas) {

        int center_x = getWidth() / 2; // 获取圆心的x坐标
        int center_y = getHeight() / 2; // 圆心的y坐标
        int radius = (getWidth() < getHeight() ? getWidth() : getHeight()) / 2; // 圆的半径
        // The side of the square inscribed in the circle (radius·√2). Here it only serves as a
        // guard against zero size.
        int chord_length = (int) (radius * Math.sqrt(2));
        if (getWidth() > 0 && getHeight() > 0 && chord_length > 0) {
            int margin = 5;
            // Shrinks the radius by 5 px so the ring sits inside the view's bounds.
            radius -= margin;
            RectF area = new RectF(center_x - radius, center_y - radius,
                    center_x + radius, center_y + radius);
            ringPaint.setStyle(Paint.Style.STROKE); // 设置空心
            // 画圆环
            ringPaint.setColor(ringColor); // 设置圆环的颜色
            ringPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.0F));
            canvas.drawOval(area, ringPaint); // 画出圆环

            if (running) {
                // With maxProgress 300, progress 299 becomes 299 % 300 + 1 = 300, which draws a
                // full 360° sweep; the next draw gives 300 % 300 + 1 = 1, a 1° sweep.
                progress = progress % maxProgress + 1;
                if (progress != 0) {
                    // 画扇形圆弧
                    ringPaint.setColor(progressColor);
                    // Integer math multiplies before dividing, so small steps still sweep. For
                    // example, 150 * 360 / 300 = 180 degrees, and the start angle -90 is twelve
                    // o'clock.
                    canvas.drawArc(area, -90, progress * 360 / maxProgress, false, ringPaint);
                }
            }
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setColor(fillColor);// 实心
            ringPaint.setTextAlign(Paint.Align.CENTER);// 居中

            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
