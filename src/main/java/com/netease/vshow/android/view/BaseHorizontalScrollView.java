/*
 * Horizontal scroll view that reports each change of scroll offset to a RectChangeListener after
 * the normal handling.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BaseHorizontalScrollView extends HorizontalScrollView
{
	public BaseHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public BaseHorizontalScrollView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaseHorizontalScrollView(final Context context)
	{
		super(context);
	}

	RectChangeListener scrollListener;

	public void setScrollListener(RectChangeListener scrollListener)
	{
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is called without a null check, so setScrollListener must run before the
		// first scroll event.
		scrollListener.onBoundsChanged(l, t, oldl, oldt);
	}

}
