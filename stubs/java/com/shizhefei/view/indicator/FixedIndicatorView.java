/* Stand-in for shizhefei ViewPagerIndicator FixedIndicatorView: tabs sharing the width equally; a click selects, the scroll bar sits under the selected tab. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

	private IndicatorAdapter adapter;
	private OnItemSelectedListener onItemSelectedListener;
	private ScrollBar scrollBar;
	private int selected = -1;
	private boolean fixedWidth = true;

	private final Runnable dataSetObserver = new Runnable() {
		@Override
		public void run() {
			buildTabs();
		}
	};

	public FixedIndicatorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	/** Tabs take their own width (inside a ScrollIndicatorView) instead of an equal share. */
	void setSplitAuto(boolean split) {
		fixedWidth = split;
	}

	@Override
	public void setAdapter(IndicatorAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterObserver(dataSetObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerObserver(dataSetObserver);
		}
		buildTabs();
	}

	private void buildTabs() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int k = 0; k < count; k++) {
			View old = k < getChildCount() ? getChildAt(k) : null;
			View tab = adapter.getView(k, old, this);
			if (tab != old) {
				if (old != null) {
					removeViewAt(k);
				}
				if (tab.getParent() instanceof ViewGroup) {
					((ViewGroup) tab.getParent()).removeView(tab);
				}
				LayoutParams lp = fixedWidth ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
						: new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				addView(tab, k, lp);
			}
			final int position = k;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position, true);
				}
			});
		}
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		if (selected >= count) {
			selected = count - 1;
		}
		updateSelection();
	}

	private void select(int item, boolean fromUser) {
		int pre = selected;
		setCurrentItem(item, true);
		if (fromUser && onItemSelectedListener != null && item >= 0 && item < getChildCount()) {
			onItemSelectedListener.onItemSelected(getChildAt(item), item, pre);
		}
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		if (item < 0 || item >= getChildCount()) {
			return;
		}
		selected = item;
		updateSelection();
	}

	private void updateSelection() {
		for (int k = 0; k < getChildCount(); k++) {
			getChildAt(k).setSelected(k == selected);
		}
		invalidate();
	}

	@Override
	public int getCurrentItem() {
		return selected;
	}

	@Override
	public void setScrollBar(ScrollBar bar) {
		scrollBar = bar;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBar == null || selected < 0 || selected >= getChildCount()) {
			return;
		}
		View tab = getChildAt(selected);
		int width = scrollBar.getWidth(tab.getWidth());
		int height = scrollBar.getHeight(tab.getHeight());
		View bar = scrollBar.getSlideView();
		bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		bar.layout(0, 0, width, height);
		int save = canvas.save();
		canvas.translate(tab.getLeft() + (tab.getWidth() - width) / 2f, getHeight() - height);
		bar.draw(canvas);
		canvas.restoreToCount(save);
	}
}
