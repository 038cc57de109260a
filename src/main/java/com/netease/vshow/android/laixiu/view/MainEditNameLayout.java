/*
 * Draws a half-transparent white 1dp underline along the bottom of the name field layout, but only
 * while neither it nor any descendant holds focus.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.utils.DensityUtils;

/**
 * 昵称编辑框布局
 */
public class MainEditNameLayout extends LinearLayout {

	private Paint borderPaint = new Paint();

	public MainEditNameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xffffffff);
		borderPaint.setAlpha(127);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// to draw line
		int borderThickness = DensityUtils.dip2px(getContext(), 1);
		// Skips drawing when the converted thickness is not positive.
		if (borderThickness > 0) {
			if (!hasFocus()) {
				borderPaint.setStrokeWidth(borderThickness);

				// Raised by the thickness so the stroke stays inside the bottom edge; drawn after
				// the children, so it lies on top.
				canvas.drawLine(0, getHeight() - borderThickness, getWidth(), getHeight() - borderThickness,
						borderPaint);
			}
		}
	}
}
