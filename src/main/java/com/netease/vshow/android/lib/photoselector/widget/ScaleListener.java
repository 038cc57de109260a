/*
 * Forwards each pinch step from a ScaleGestureDetector to TouchImageView.scaleBy, with that step's
 * factor and focus point.
 */
package com.netease.vshow.android.lib.photoselector.widget;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final TouchImageView view;

	ScaleListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true tells the detector the factor was used, so the next factor is measured
		// from this event.
		return true;
	}
}
