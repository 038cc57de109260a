/*
 * Interpolates PointF values along a cubic Bezier curve whose two control points are fixed at
 * construction, so a ValueAnimator can move a point along a curved path.
 */
package com.netease.vshow.android.laixiu.component;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// 三阶贝塞尔曲线求值
public class BezierEvaluator implements TypeEvaluator {
	final LiveLightenRoomComponent component;
	
	private final PointF controlPoint1, controlPoint2;

	public BezierEvaluator(LiveLightenRoomComponent parent, PointF p1, PointF p2) {
		component = parent;
		
		controlPoint1 = p1;
		controlPoint2 = p2;
	}

	public PointF evaluateBezier(float fraction, PointF startValue, PointF endValue) {

		float oneMinusT = 1.0f - fraction;

		PointF point = new PointF();

		// B(t) = (1-t)^3·start + 3(1-t)^2·t·c1 + 3(1-t)·t^2·c2 + t^3·end; at t=0.5 the weights are
		// 0.125, 0.375, 0.375 and 0.125.
		point.x = oneMinusT * oneMinusT * oneMinusT * (startValue.x)
				+ 3 * oneMinusT * oneMinusT * fraction * (controlPoint1.x)
				+ 3 * oneMinusT * fraction * fraction * (controlPoint2.x)
				+ fraction * fraction * fraction * (endValue.x);

		point.y = oneMinusT * oneMinusT * oneMinusT * (startValue.y)
				+ 3 * oneMinusT * oneMinusT * fraction * (controlPoint1.y)
				+ 3 * oneMinusT * fraction * fraction * (controlPoint2.y)
				+ fraction * fraction * fraction * (endValue.y);

		return point;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		// The animator's start and end values must be PointF, or the casts throw.
		return evaluateBezier(fraction, (PointF) startValue, (PointF) endValue);
	}
}
