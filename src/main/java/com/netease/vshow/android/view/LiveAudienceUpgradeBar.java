/*
 * Fills a bar from the left edge whose length is progress times the view width, in one fixed
 * opaque colour.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LiveAudienceUpgradeBar extends View {
    private Paint paint;
    private double progress;

    public LiveAudienceUpgradeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(0xFFEF2E94);
    }

    /**
     * Progress is a fraction of the width and is not clamped; 0.25 on a 400 px wide view fills up
     * to x 100.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, (int) (this.getWidth() * progress), this.getWidth(), paint);
    }
}
