/*
 * Relative layout that logs each size change and forwards the new and old width and height to an
 * optional listener, so callers can react to resizing such as the keyboard shrinking the window.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.utils.Logger;

/**
 * 尺寸变化时通知监听器的布局类
 */
public class ResizeRelativeLayout extends RelativeLayout {

	/**
	 * Only one listener is kept; setting another replaces it.
	 */
	private OnRectChangeListener sizeChangeListener;

	public ResizeRelativeLayout(Context context) {
		this(context, null);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListener(OnRectChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.logDebugWithTag("resize", "onSizeChanged--h--->" + h);
		Logger.logDebugWithTag("resize", "onSizeChanged--oldh--->" + oldh);
		// Called after super, so the view's size already reflects the new values; nothing is
		// reported when no listener is set.
		if (sizeChangeListener != null)
			sizeChangeListener.onRectChange(w, h, oldw, oldh);
	}
}
