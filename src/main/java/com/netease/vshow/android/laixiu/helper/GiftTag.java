/*
 * Mutable record for one gift cell, where only index is final; clone makes a shallow copy, so the
 * copy shares the view and Gift objects but keeps its own page value.
 */
package com.netease.vshow.android.laixiu.helper;

import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.view.LiveGiftItemLayout;

/**
 * Tag of one gift cell: its view, fixed index in the grid, the page it shows and the gift on it.
 * The panel keeps a clone as the selection.
 */
class GiftTag implements Cloneable {
	LiveGiftItemLayout view;
	final int index;
	int page;
	Gift gift;

	GiftTag(LiveGiftItemLayout view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Unreachable because the class implements Cloneable; the AssertionError marks that.
			throw new AssertionError(e);
		}
	}
}
