/*
 * Paints a semi-transparent black pill behind its child text, made of a left half-disc, a middle
 * rectangle and a right half-disc, and then draws the children on top.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 网络提示
 */
public class MainNetTipsView extends FrameLayout {
	private RectF rect;

	private Paint bgPaint = new Paint();

	private TextView textView;

	public MainNetTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bgPaint.setColor(0x99000000);
		rect = new RectF();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();
		int hh = height / 2;

		// For a 300x60 view: left arc in 0..60, rectangle from 30 to 270, right arc in 240..300,
		// so both ends are fully round.
		rect.set(0, 0, height, height);
		// Starting at 90 degrees and sweeping 180 fills the left half of the circle.
		canvas.drawArc(rect, 90, 180, true, bgPaint);
		canvas.drawRect(hh, 0, width - hh, height, bgPaint);
		rect.set(width - height, 0, width, height);
		canvas.drawArc(rect, 270, 180, true, bgPaint);

		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		textView = (TextView) getChildAt(0);
	}

}
