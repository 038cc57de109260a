/*
 * List view that paints live blurred strips over its top and bottom edges. After layout or a
 * setting change, prepareBlurBuffers sizes the strip rects and allocates one offscreen bitmap per
 * strip. draw renders the list into those bitmaps, paints the list itself only between the strips,
 * then stretches blurred copies from a shared BlurManager over the strips. Buffers and
 * RenderScript resources are freed on detach and rebuilt on attach; blur runs only above API 17.
 */
package com.netease.vshow.android.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.lib.xlistview.XListView;

public class LiveBlurListView extends XListView {
    /**
     * Strip heights in pixels; 0 turns a strip off, and draw skips every step for it.
     */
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
    /**
     * Band between the two strips, the only area where the list is drawn directly.
     */
    private Rect clipArea;

    /**
     * Stays true when no attribute set is passed; with one, a missing blurEnabled attribute reads
     * as false.
     */
    private boolean blurEnabled = true;

 
    public LiveBlurListView(Context context) {
        this(context, null);
    }

    public LiveBlurListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LiveBlurListView(Context context, AttributeSet attrs, int defStyle) {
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
            blurEnabled = styledAttrs.getBoolean(R.styleable.BlurView_blurEnabled,
                    false);
            styledAttrs.recycle();
        }

        // On API 17 and below both strips are forced off, matching the sdk check in
        // prepareBlurBuffers and draw.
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

    private void prepareBlurBuffers() {
        int sdkint = android.os.Build.VERSION.SDK_INT;
        if (blurEnabled && sdkint > 17) {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            // Rects are allocated once and reused; only their bounds are rewritten on each
            // rebuild.
            if (topRect == null) {
                topRect = new Rect();
            }
            topRect.left = 0;
            topRect.right = getWidth();
            topRect.top = 0;
            topRect.bottom = topBlurHeight;

            if (bottomRect == null) {
                bottomRect = new Rect();
            }
            bottomRect.left = 0;
            bottomRect.right = getWidth();
            bottomRect.bottom = getHeight();
            bottomRect.top = bottomRect.bottom - bottomBlurHeight;

            if (clipArea == null) {
                clipArea = new Rect();
            }
            // Example: a 1920 px tall view with a 150 px top strip and a 200 px bottom strip gives
            // a clip band from y=150 to y=1720.
            clipArea.left= 0;
            clipArea.right = getWidth();
            clipArea.bottom = bottomRect.top;
            clipArea.top = topRect.bottom;

            // Old strip bitmaps are recycled before new ones of the new size are made; false keeps
            // the BlurManager and its cache.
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
                // draw uses blurManager whenever a strip height is positive, so it must exist
                // before the first blurred frame.
                blurManager = new BlurManager(getContext());
            }
        }

    }

    /**
     * Frees up the bitmaps on the heap
     * @param destroyCache Set to true if the blur engine should be released too
     */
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

    /**
     * Rebuilding before layout would size rects and bitmaps from a width or height of 0, and
     * createBitmap rejects a zero width.
     */
    private void prepareBlurBuffersIfLaidOut() {
        if (getWidth() > 0 && getHeight() > 0) {
            prepareBlurBuffers();
        }
    }

    
    /**
     * Rebuilds the rects and bitmaps right away once the view has a size.
     */
    public void setTopBlurHeight(int topBlurHeight) {
        this.topBlurHeight = topBlurHeight;
        prepareBlurBuffersIfLaidOut();
    }

    /**
     * Switching a strip off drops its height to 0, so draw skips it.
     */
    public void setTopBlurEnabled(boolean enabled) {
        // Passing true leaves the height unchanged; only setTopBlurHeight gives the strip a height
        // again.
        if (!enabled) {
            this.topBlurHeight = 0;
        }
    }

    /**
     * Same rule for the bottom strip, which has no setter to restore its height.
     */
    public void setBottomBlurEnabled(boolean enabled) {
        if (!enabled) {
            this.bottomBlurHeight = 0;
        }
    }

    /**
     * Turning this on after layout builds paint, rects and bitmaps right away.
     */
    public void setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        prepareBlurBuffersIfLaidOut();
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
                // Shifting up by the strip's top edge puts the view's bottom band at the bitmap's
                // origin. With bottomRect.top=1720, rows 1720..1920 fill the 200 px bitmap.
                bottomCanvas.translate(0, -bottomRect.top);
                super.draw(bottomCanvas);
                bottomCanvas.restore();
            }

            Rect topRect = this.topRect;
            Bitmap topBitmap = this.topBitmap;
            Canvas topCanvas = this.topCanvas;

            if (topBlurHeight > 0) {
                topCanvas.save();
                // The top strip starts at y=0, so no shift is needed; the bitmap simply crops
                // everything below topBlurHeight.
                super.draw(topCanvas);
                topCanvas.restore();
            }

            canvas.save();
            // The list is drawn directly only between the strips; the blurred bitmaps cover the
            // strip areas next.
            canvas.clipRect(clipArea);
            super.draw(canvas);
            canvas.restore();

            if (bottomBlurHeight > 0) {
                // blurBitmap shrinks the strip to 0.3 scale before blurring, for example 1080x200
                // to 324x60. drawBitmap with a null source rect then stretches the result back
                // over bottomRect.
                Bitmap blurredBitmap = blurManager.blurBitmap(bottomBitmap, true);
                canvas.drawBitmap(blurredBitmap, null, bottomRect, paint);
                // A faint translucent gray hairline marks the strip's inner edge, then the paint
                // is reset to opaque black.
                paint.setColor(0x18888888);
                canvas.drawLine(bottomRect.left, bottomRect.top, bottomRect.right, bottomRect.top, paint);

                paint.setColor(0xff000000);
                // Clearing to transparent empties the strip bitmap so the next frame's render does
                // not land on stale pixels.
                bottomCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            }

            if (topBlurHeight > 0) {
                Bitmap blurredBitmap = blurManager.blurBitmap(topBitmap, true);
                canvas.drawBitmap(blurredBitmap, null, topRect, paint);
                paint.setColor(0x18888888);
                canvas.drawLine(topRect.left, topRect.bottom, topRect.right, topRect.bottom, paint);

                paint.setColor(0xff000000);
                topCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            }


        } else {
            // Without blur, or on API 17 and below, the view draws normally and no buffers are
            // touched.
            super.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach recycled the strip bitmaps and dropped the BlurManager, so they are rebuilt here
        // if the view still has a size.
        prepareBlurBuffersIfLaidOut();
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        // true also destroys the RenderScript context and intrinsic through BlurManager.release.
        releaseBuffers(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            prepareBlurBuffers();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
