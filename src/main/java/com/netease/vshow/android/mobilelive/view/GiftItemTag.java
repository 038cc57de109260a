/*
 * View tag for one gift cell. It holds the page and item indices set when the page is inflated,
 * the cell layout, and the bound gift, which is null for empty cells.
 */
package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.entity.Gift;

class GiftItemTag {
	public Gift gift;
	public int pageIndex;
	public int itemIndex;
	public MLGiftItemLayout layout;

	public GiftItemTag(MLGiftItemLayout itemLayout, int pageIndex,
					   int itemIndex) {
		this.layout = itemLayout;
		this.pageIndex = pageIndex;
		this.itemIndex = itemIndex;
	}
}
