/*
 * Scroll view that paints blurred strips over the top and bottom of its visible area. Strip rects
 * are kept in scrolled content coordinates, so prepareBlurBuffers runs again on every scroll
 * change and reallocates both strip bitmaps. draw renders the content into each strip bitmap,
 * draws the content normally, then stretches blurred copies from a shared BlurManager over the
 * strips. Buffers and RenderScript resources are freed on detach.
 */
package com.netease.vshow.android.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.view.OverScrollView;

public class LiveBlurScrollView extends OverScrollView {
    private int bottomBlurHeight = 0;
    private Rect bottomRect;
    private Bitmap bottomBitmap;
    private Canvas bottomCanvas;

    private int topBlurHeight = 0;
    private Rect topRect;
    private Bitmap topBitmap;
    private Canvas topCanvas;

    private BlurManager blurManager;

    private Paint paint;
    private Rect clipArea;

    private boolean blurEnabled = true;

    public LiveBlurScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LiveBlurScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs,
            int defStyle) {
        int sdkint = android.os.Build.VERSION.SDK_INT;

        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                    R.styleable.BlurView, defStyle, 0);
            bottomBlurHeight = styledAttrs.getDimensionPixelSize(
                    R.styleable.BlurView_bottomBlurHeight, 0);
            topBlurHeight = styledAttrs.getDimensionPixelSize(
                    R.styleable.BlurView_topBlurHeight, 0);
            // A missing blurEnabled attribute reads as false.
            blurEnabled = styledAttrs.getBoolean(R.styleable.BlurView_blurEnabled,
                    false);
            styledAttrs.recycle();
        }

        // Strips are forced off on API 17 and below, as in LiveBlurListView.
        if (sdkint <= 17) {
            bottomBlurHeight = 0;
            topBlurHeight = 0;
        }
        
        if (blurEnabled) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

    }

    private void releaseBuffers(boolean destroyCache) {
        if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            bottomBitmap.recycle();
        }
        if (topBitmap != null && !topBitmap.isRecycled()) {
            topBitmap.recycle();
        }
        // Release the RenderScript resources
        if (destroyCache && blurManager != null) {
            blurManager.release();
            blurManager = null;
        }
    }

    private void prepareBlurBuffers() {
        int sdkint = android.os.Build.VERSION.SDK_INT;
        if (blurEnabled && sdkint > 17) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            if (topRect == null) {
                topRect = new Rect();
            }
            topRect.left = 0;
            topRect.right = getWidth();
            // Canvas coordinates here include the scroll offset. With scrollY=500, a 1920 px tall
            // view, a 150 px top strip and a 200 px bottom strip, topRect spans 500..650 and
            // bottomRect spans 2220..2420.
            topRect.top = getScrollY();
            topRect.bottom = topBlurHeight + getScrollY();

            if (bottomRect == null) {
                bottomRect = new Rect();
            }
            bottomRect.left = 0;
            bottomRect.right = getWidth();
            bottomRect.bottom = getHeight() + getScrollY();
            // The bottom strip is shifted by the scroll offset, like the top strip.
            bottomRect.top = bottomRect.bottom - bottomBlurHeight;

            if (clipArea == null) {
                clipArea = new Rect();
            }
            clipArea.left= 0;
            clipArea.right = getWidth();
            // The clip runs from content top to the visible bottom, so unlike the list view the
            // strips are not excluded; the blurred bitmaps are painted over the content instead.
            clipArea.bottom = getHeight() + getScrollY();
            clipArea.top = 0;

            // This runs on each scroll step, so strip bitmaps are recycled and recreated every
            // time the offset changes.
            releaseBuffers(false);

            // Create the new bitmaps with the new size
            if (bottomBlurHeight > 0) {
                bottomBitmap = Bitmap.createBitmap(bottomRect.right
                        - bottomRect.left, bottomBlurHeight,
                        Bitmap.Config.ARGB_8888);

                bottomCanvas = new Canvas(bottomBitmap);
            }
            if (topBlurHeight > 0) {
                topBitmap = Bitmap.createBitmap(topRect.right - topRect.left,
                        topBlurHeight, Bitmap.Config.ARGB_8888);

                topCanvas = new Canvas(topBitmap);
            }
            // Create the blur manager once
            if (blurManager == null) {
                blurManager = new BlurManager(getContext());
            }
        }

    }

    /**
     * Only the width is checked before rebuilding; a strip with height 0 gets no bitmap, and draw
     * skips it.
     */
    public void setTopBlurHeight(int topBlurHeight) {
        this.topBlurHeight = topBlurHeight;
        if (getWidth() > 0) {
            prepareBlurBuffers();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int sdkint = android.os.Build.VERSION.SDK_INT;
        if (blurEnabled && sdkint > 17) {
            Rect clipArea = this.clipArea;
            Paint paint = this.paint;

            Rect bottomRect = this.bottomRect;
            Bitmap bottomBitmap = this.bottomBitmap;
            Canvas bottomCanvas = this.bottomCanvas;
            if (bottomBlurHeight > 0) {
                bottomCanvas.save();
                // Translating by the strip's content top, for example -2220, puts the visible
                // bottom band at the bitmap's origin.
                bottomCanvas.translate(0, -bottomRect.top);
                super.draw(bottomCanvas);
                bottomCanvas.restore();

            }

            Rect topRect = this.topRect;
            Bitmap topBitmap = this.topBitmap;
            Canvas topCanvas = this.topCanvas;
            if (topBlurHeight > 0) {
                topCanvas.save();
                // The top strip needs the same shift here because topRect.top equals the scroll
                // offset, not 0.
                topCanvas.translate(0, -this.topRect.top);
                super.draw(topCanvas);
                topCanvas.restore();
            }
            canvas.save();
            canvas.clipRect(clipArea);
            super.draw(canvas);
            canvas.restore();

            if (bottomBlurHeight > 0) {
                // The strip is blurred at 0.3 scale and stretched back over bottomRect, which sits
                // at the visible bottom because the canvas is in scrolled coordinates.
                Bitmap blurredBitmap = blurManager.blurBitmap(bottomBitmap, true);
                canvas.drawBitmap(blurredBitmap, null, bottomRect, paint);
                // A translucent gray hairline marks the strip edge, then the paint is reset to
                // opaque black.
                paint.setColor(0x18888888);
                canvas.drawLine(bottomRect.left, bottomRect.top, bottomRect.right, bottomRect.top, paint);
                paint.setColor(0xff000000);
            }
            if (topBlurHeight > 0) {
                Bitmap blurredBitmap = blurManager.blurBitmap(topBitmap, true);
                canvas.drawBitmap(blurredBitmap, null, topRect, paint);
                paint.setColor(0x18888888);
                canvas.drawLine(topRect.left, topRect.bottom, topRect.right, topRect.bottom, paint);
                paint.setColor(0xff000000);
            }
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach dropped the buffers and BlurManager; they are rebuilt once the view has a width.
        if (getWidth() > 0) {
            prepareBlurBuffers();
        }
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        // This also releases RenderScript through BlurManager.
        releaseBuffers(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            prepareBlurBuffers();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The rects depend on scrollY, so any change in offset rebuilds them along with the
        // bitmaps.
        if (t != oldt || l != oldl) {
            prepareBlurBuffers();
        }
    }
}
