/*
 * Moves a PointF along a cubic Bezier curve: the animator's start and end values are the curve's
 * endpoints, and the two control points are fixed when the evaluator is built. evaluate casts its
 * Object arguments to PointF and passes them to bezierPoint, so the animator must be given PointF
 * values.
 */
package com.netease.vshow.android.love.view;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.PointF;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BezierPointEvaluator implements TypeEvaluator {
	final LoveLightenRoomComponent component;
	private final PointF controlStart;
	private final PointF controlEnd;

	public BezierPointEvaluator(LoveLightenRoomComponent owner,PointF c0,PointF c1) {
		component = owner;
		this.controlStart = c0;
		this.controlEnd = c1;

	}
	// 三阶贝塞尔曲线上的点
	public PointF bezierPoint(float t, PointF p0, PointF p1) {
		// The complement of t weights the start side. At t = 0.5 each factor is 0.5, so p0,
		// controlStart, controlEnd and p1 get weights 1/8, 3/8, 3/8 and 1/8.
		float insertPercent = 1 - t;

		PointF point = new PointF();

		point.x = (insertPercent * insertPercent * insertPercent * (p0.x))
				+ (3 * insertPercent * insertPercent * t * (controlStart.x))
				+ (3 * insertPercent * t * t * (controlEnd.x))
				+ (t * t * t * (p1.x));
		point.y = (insertPercent * insertPercent * insertPercent * (p0.y))
				+ (3 * insertPercent * insertPercent * t * (controlStart.y))
				+ (3 * insertPercent * t * t * (controlEnd.y))
				+ (t * t * t * (p1.y));
		return point;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {

		return bezierPoint(fraction, (PointF) startValue, (PointF) endValue);
	}
}
