/*
 * Paints a colored overlay rectangle under its children, with opacity scaled from a 0..1 alpha
 * value.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;

public class MineTitleBarView extends RelativeLayout {

	public float alpha;
	
	public Paint overlayPaint = new Paint();
	
	public MineTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		overlayPaint.setColor(getResources().getColor(R.color.transparency));
		// The field is still 0 here, so the overlay starts fully transparent.
		applyOverlayAlpha(alpha);
	}

	private void applyOverlayAlpha(float alpha) {
		// Maps 0..1 to 0..255, e.g. 0.5 gives 127; this replaces the color's own alpha.
		overlayPaint.setAlpha((int) (255 * alpha));
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
