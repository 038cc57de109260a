/*
 * Edit text that adds a thin, half-transparent dark underline along its bottom after the normal
 * text drawing.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 昵称编辑框(配色:深灰半透明)
 */
public class MyEditText extends EditText {
	private final Paint underlinePaint = new Paint();

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		underlinePaint.setStyle(Paint.Style.STROKE);
		underlinePaint.setColor(0x2e2e2e);
		// The color literal has a zero alpha byte, so this setAlpha is what makes the line visible
		// at about half opacity.
		underlinePaint.setAlpha(127);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, underlinePaint);
	}
}
