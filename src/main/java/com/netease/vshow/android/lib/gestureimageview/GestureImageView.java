/*
 * Moves the image only through its own Matrix, with the scale type set to MATRIX in every
 * constructor. fit sets that matrix to centre the drawable, once per drawable and view size, and
 * records the fitted scale. Touch events then post translations for one finger and clamped scales
 * for two, and the matrix is pushed back to the view after each move.
 */
package com.netease.vshow.android.lib.gestureimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view for viewing a picture: the image starts fitted to the view, and can be dragged and pinched
 * to zoom (between the fitted size and four times it).
 */
public class GestureImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private float fitScale = 1f;
    private final PointF last = new PointF();
    private float lastSpacing;
    /**
     * Reset when the drawable or the size changes, so the next fit recomputes the matrix; any zoom
     * or pan is lost then.
     */
    private boolean fitted;

    public GestureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitted = false;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Waits until there is both a drawable with a known width and a laid-out size; whichever
        // of setImageDrawable and onSizeChanged comes last does the fit.
        if (fitted || d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // The same scale that CENTER picks. E.g. a 1000x500 image in a 500x500 view gives 0.5, so
        // zoom runs from 0.5 to 2.
        fitScale = Math.min(getWidth() / src.width(), getHeight() / src.height());
        setImageMatrix(matrix);
        fitted = true;
    }

    private static float spacing(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Scale is applied equally on both axes and the matrix is never rotated here, so MSCALE_X
        // alone is the zoom.
        return v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() >= 2 && lastSpacing > 0) {
                    float spacing = spacing(ev);
                    float factor = spacing / lastSpacing;
                    // Clamp the new scale, then turn it back into a factor so the zoom stops
                    // exactly at a bound: at 1.9 with a cap of 2.0, a factor of 1.2 becomes 2/1.9,
                    // about 1.05.
                    float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, currentScale() * factor));
                    factor = target / currentScale();
                    // Pivot on the midpoint of the two fingers so the spot between them stays in
                    // place.
                    matrix.postScale(factor, factor, (ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
                    lastSpacing = spacing;
                } else if (ev.getPointerCount() == 1) {
                    matrix.postTranslate(ev.getX() - last.x, ev.getY() - last.y);
                    last.set(ev.getX(), ev.getY());
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zeroing stops scaling until another pointer comes down. last moves to the
                // remaining finger so the next one-finger drag does not jump.
                lastSpacing = 0;
                int keep = ev.getActionIndex() == 0 ? 1 : 0;
                last.set(ev.getX(keep), ev.getY(keep));
                break;
            default:
                break;
        }
        return true;
    }
}
