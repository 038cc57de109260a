/*
 * Draws a translucent black veil over the whole view except a centred 320dp square, using four
 * rectangles placed above, below, left and right of the square.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.netease.vshow.android.utils.DensityUtils;

/**
 * Darkens the crop screen outside the centred 320dp square that CropActivity cuts out.
 */
public class CropOverlayView extends View {

    private final Paint paint = new Paint();
    private final int frameSize;

    public CropOverlayView(Context context) {
        super(context);
        // An alpha of 0x99 keeps the image beneath the veil visible.
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        frameSize = DensityUtils.dpToPx(context, 320.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // When the view is narrower or shorter than the frame, the square is clamped to the edges.
        // Example: width 800 and frame 960 give left 0 and right 800, so both side strips are
        // empty.
        int left = Math.max(0, (width - frameSize) / 2);
        int top = Math.max(0, (height - frameSize) / 2);
        int right = Math.min(width, left + frameSize);
        int bottom = Math.min(height, top + frameSize);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        // The side strips span only from top to bottom, so they never overlap the top and bottom
        // bands and darken those areas twice.
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
    }
}
