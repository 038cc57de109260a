/*
 * Draws a white filled bar from the left edge whose length is the progress fraction of the view's
 * width.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MineUpgradeScoreBar extends View {

	private Paint barPaint = new Paint();

	private double progress;

	public MineUpgradeScoreBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(0xffffffff);
	}

	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Progress 0.25 on a 400-pixel-wide view fills 100 pixels.
		canvas.drawRect(0f, 0f, (int) (getWidth() * progress), getWidth(), barPaint);
	}

}
