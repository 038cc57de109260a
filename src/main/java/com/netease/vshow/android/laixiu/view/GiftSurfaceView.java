/*
 * SurfaceView placed on top of the window with a translucent format, so only what drawFrame paints
 * can be seen. surfaceCreated sets running and starts a GiftSurfaceRenderTask thread that is given
 * this view, and surfaceDestroyed clears the flag. Each drawFrame call clears the surface, draws
 * the next image of the SparseArray stretched to the view, adds the sender text and moves the
 * frame counter on.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.vshow.android.laixiu.callback.OnGiftViewClickListener;

/**
 * Plays a gift's frame images on a transparent surface at a given place and size, with the sender
 * label under it; a long press hands the view to the listener, which removes it.
 */
public class GiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Volatile because it is written in the surface callbacks and read by the render thread
     * started in surfaceCreated.
     */
    volatile boolean running;
    private SparseArray<Bitmap> images;
    private int frame;
    private long giftId;
    private String text;
    private OnGiftViewClickListener clickListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GiftSurfaceView(Context context) {
        super(context);
        // Top Z order puts the surface above the window, and TRANSLUCENT lets the cleared parts
        // show through.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onLongClick(v);
                }
                // Returns true so the long press is consumed and no click follows it.
                return true;
            }
        });
    }

    public void setImages(SparseArray<Bitmap> images) {
        this.images = images;
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public void setSize(int width, int height) {
        // Replaces the layout params with FrameLayout params of that size; setPosition's X and Y
        // then place the view within its parent.
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public void setClickListener(OnGiftViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setText(String text) {
        this.text = text;
    }

    void drawFrame() {
        // With no images nothing is drawn and the frame counter stays where it is.
        if (images == null || images.size() == 0) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas returns null when the surface is not available, e.g. after it has been
        // destroyed, and then this frame is skipped.
        if (canvas == null) {
            return;
        }
        try {
            // CLEAR mode wipes the previous frame to full transparency; a plain transparent fill
            // would leave it in place.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // valueAt goes by position in key order, so frames play in key order and wrap around;
            // with 5 images the seventh call (frame 6) shows position 1.
            Bitmap bitmap = images.valueAt(frame % images.size());
            // A null source rect takes the whole bitmap, stretched to the view's full size.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            if (text != null) {
                // Baseline 10 px above the bottom edge and 10 px in from the left.
                canvas.drawText(text, 10, getHeight() - 10, textPaint);
            }
            frame++;
        } finally {
            // Posting in finally releases the canvas even when drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        new Thread(new GiftSurfaceRenderTask(this)).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag; the render thread reads it.
        running = false;
    }
}
