/*
 * Gathers eight gift item layouts from its inflated children, in the order of their ids, and can
 * reset all of them together.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout for grid of LiveGiftItemLayout.
 */
public class LiveGiftGridLayout extends LinearLayout {

	/**
	 * Filled once in onFinishInflate and returned by getItems as this same list, so changes made
	 * by callers reach this layout.
	 */
	private final List<LiveGiftItemLayout> items = new ArrayList<LiveGiftItemLayout>();

	public LiveGiftGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears each item's icon, amount, label, badge and overlay; before inflation finishes the
	 * list is empty and nothing happens.
	 */
	public void refreshItems() {
		for (int i = 0; i < items.size(); i++) {
			LiveGiftItemLayout item = items.get(i);
			item.reset();
		}
	}

	public List<LiveGiftItemLayout> getItems() {
		return items;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_0));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_1));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_2));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_3));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_4));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_5));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_6));
		items.add((LiveGiftItemLayout) findViewById(R.id.taoshow_ligil_gift_7));
	}
}
