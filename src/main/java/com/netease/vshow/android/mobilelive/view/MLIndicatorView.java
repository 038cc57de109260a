/*
 * A row of page indicator dots whose count and single selected dot are set by callers.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

public class MLIndicatorView extends LinearLayout {
	private LayoutInflater inflater;
	private int itemSpacing;
	private MLIndicatorItemView selectedItem;

	public MLIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		itemSpacing = getResources().getDimensionPixelSize(R.dimen.ml_live_gift_indicator_spacing);
	}

	public int getCount() {
		return getChildCount();
	}

	/**
	 * Rebuilds all dots; every dot after the first gets itemSpacing as left padding, so a count of
	 * 3 gives dot, gap, dot, gap, dot.
	 */
	public void setCount(int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			MLIndicatorItemView indicator = (MLIndicatorItemView) inflater.inflate(R.layout.ml_live_gift_indicator_item, null);
			if (i > 0) {
				indicator.setPadding(itemSpacing, 0, 0, 0);
			}
			addView(indicator);
		}
	}

	/**
	 * Clears the previous selection first. An index at or past the dot count leaves no dot
	 * selected: with 3 dots, selectItem(3) only deselects.
	 */
	public void selectItem(int index) {
		if (selectedItem != null) {
			selectedItem.setSelected(false);
		}
		if (index < getChildCount()) {
			selectedItem = (MLIndicatorItemView) getChildAt(index);
			selectedItem.setSelected(true);
		}
	}
}
