/*
 * Moves a view to the animator's current PointF and fades it as the animation runs, with alpha set
 * to 1 minus the animated fraction, so the view is half transparent at fraction 0.5.
 */
package com.netease.vshow.android.laixiu.component;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class ViewPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final LiveLightenRoomComponent component;
	
	private final View target;

	public ViewPathUpdateListener(LiveLightenRoomComponent parent, View view) {
		component = parent;
		
		target = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF point = (PointF) animation.getAnimatedValue();
		target.setX(point.x);
		target.setY(point.y);
		target.setAlpha(1 - animation.getAnimatedFraction());
	}
}
