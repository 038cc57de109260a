/*
 * Per-frame listener that places a view at the animator's current PointF and fades it from opaque
 * to clear as the animation moves on.
 */
package com.netease.vshow.android.love.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class ViewPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final LoveLightenRoomComponent component;
	private final View view;

	public ViewPathUpdateListener(LoveLightenRoomComponent owner, View v) {
		component  = owner;
		this.view = v;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		PointF point = (PointF) animator.getAnimatedValue();
		view.setX(point.x);
		view.setY(point.y);
		// Alpha is the complement of the animated fraction; for example, a fraction of 0.25 gives
		// an alpha of 0.75, and the view is clear when the animation ends.
		view.setAlpha(1f - animator.getAnimatedFraction());
	}
}
