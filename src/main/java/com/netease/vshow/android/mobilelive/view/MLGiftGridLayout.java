/*
 * Holds six gift item views found by id after inflation and lets callers reach them or clear them
 * as a list.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

public class MLGiftGridLayout extends LinearLayout {
	public MLGiftGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Filled in onFinishInflate in id order gift_item0 to gift_item5, so a list index matches the
	 * item id; the list is empty until inflation finishes.
	 */
	private List<MLGiftItemLayout> items = new ArrayList<MLGiftItemLayout>();

	public void resetItems() {
		for (MLGiftItemLayout gift : items) {
			gift.reset();
		}
	}

	/**
	 * Returns the field itself, so changes made by callers affect this layout's list.
	 */
	public List<MLGiftItemLayout> getItems() {
		return items;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		items.add((MLGiftItemLayout) findViewById(R.id.gift_item0));
		items.add((MLGiftItemLayout) findViewById(R.id.gift_item1));
		items.add((MLGiftItemLayout) findViewById(R.id.gift_item2));
		items.add((MLGiftItemLayout) findViewById(R.id.gift_item3));
		items.add((MLGiftItemLayout) findViewById(R.id.gift_item4));
		items.add((MLGiftItemLayout) findViewById(R.id.gift_item5));
	}
}
