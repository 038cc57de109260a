/*
 * Freezes the background at the layout's first nonzero size. On that layout it takes the
 * background drawable, fixes its bounds, and clears the view's own background, then paints the
 * drawable itself under the children, so later shrinking does not rescale it.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LoginRootRelativeLayout extends RelativeLayout {
	private Drawable backgroundDrawable;

	public LoginRootRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void dispatchDraw(Canvas c) {
		if (backgroundDrawable != null)
			backgroundDrawable.draw(c);
		super.dispatchDraw(c);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		// Runs once; the drawable keeps these bounds even when later layouts are smaller.
		if (backgroundDrawable == null && height > 0) {
			backgroundDrawable = getBackground();
			backgroundDrawable.setBounds(0, 0, width, height);
			setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
