/*
 * Shows an image through its own matrix, so a pinch can zoom it and a drag can pan it once zoomed.
 * Touches go first to a ScaleGestureDetector, which calls scaleBy through ScaleListener.
 * Single-finger moves then translate the same matrix. The scale field tracks the total zoom so
 * scaleBy can clamp it.
 */
package com.netease.vshow.android.lib.photoselector.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1 到 3 倍）、放大后可拖动的图片
 */
public class TouchImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	/**
	 * Total zoom, kept in step with the matrix; 1 means unzoomed.
	 */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		setScaleType(ScaleType.MATRIX);
		// The matrix scale type is what makes setImageMatrix take effect.
		setImageMatrix(matrix);
	}

	/** Scales by factor around (focusX, focusY), kept within 1x to 3x. */
	void scaleBy(float factor, float focusX, float focusY) {
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
		// Recomputes the step from the clamped target. At scale 2.5, a factor of 1.6 aims for 4,
		// is clamped to 3, and the matrix scales by 1.2.
		factor = target / scale;
		scale = target;
		matrix.postScale(factor, factor, focusX, focusY);
		if (scale == MIN_SCALE) {
			// Back at 1x the matrix is cleared, which also drops any pan left over from zooming.
			matrix.reset();
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				last.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only while zoomed and not mid-pinch. last is updated either way, so the
				// first move after a pinch does not jump.
				if (scale > MIN_SCALE && !scaleDetector.isInProgress()) {
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					setImageMatrix(matrix);
				}
				last.set(event.getX(), event.getY());
				break;
			default:
				break;
		}
		// While zoomed the view keeps the gesture, so the pager does not flip pages.
		getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
		return true;
	}
}
