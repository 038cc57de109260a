/* Stand-in for shizhefei ViewPagerIndicator ScrollIndicatorView: a FixedIndicatorView of content-wide tabs in a horizontal scroller that keeps the selected tab in view. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

	private final FixedIndicatorView tabs;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new FixedIndicatorView(context);
		tabs.setSplitAuto(false);
		addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		tabs.setAdapter(adapter);
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		tabs.setOnItemSelectListener(listener);
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		tabs.setCurrentItem(item, anim);
		if (item < 0 || item >= tabs.getChildCount()) {
			return;
		}
		View tab = tabs.getChildAt(item);
		int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
		if (anim) {
			smoothScrollTo(x, 0);
		} else {
			scrollTo(x, 0);
		}
	}

	@Override
	public int getCurrentItem() {
		return tabs.getCurrentItem();
	}

	@Override
	public void setScrollBar(ScrollBar scrollBar) {
		tabs.setScrollBar(scrollBar);
	}
}
