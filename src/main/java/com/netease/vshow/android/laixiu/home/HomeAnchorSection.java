/*
 * Builds home list rows for the hot and followed anchor lists. setData stores each list by type
 * code, 3 for followed and 4 for hot. clear then rebuilds the item list from them: hot anchors
 * first as paged grid rows, then followed anchors one per item. setData must therefore come before
 * clear for the rows to appear.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.entity.HomeListItem;

import java.util.List;

public class HomeAnchorSection extends HomeSectionBuilder {
	private List<HomeAnchorItem> followAnchors;
	private List<HomeAnchorItem> hotAnchors;

	public HomeAnchorSection(Context context) {
		super(context);
	}

	@Override
	public void setData(int type, List<?> data) {
		switch (type) {
		case 3:
			followAnchors = (List<HomeAnchorItem>) data;
			break;
		case 4:
			hotAnchors = (List<HomeAnchorItem>) data;
			break;
		}
	}
	
	/**
	 * The header is added even when the list is empty, and an empty list gets one placeholder item
	 * of type 6, so the section never disappears.
	 */
	private void addAnchorRows(List<HomeAnchorItem> anchors) {
		addHeader(R.string.home_label_hot);
		if (anchors == null || anchors.isEmpty()) {
			addEmptyItem();
		} else {
			int pageCount = pageCount(anchors, columnCount);
			for (int i = 0; i < pageCount; i++) {
				addRow(anchors, i, false);
			}
		}
	}

	/**
	 * Unlike hot anchors, an empty followed list adds nothing, not even its header; only the first
	 * item is flagged first of its type.
	 */
	private void addFollowRows(List<HomeAnchorItem> anchors) {
		if (anchors == null || anchors.isEmpty()) {
			return;
		}
		addHeader(R.string.home_label_follow);
		for (int i = 0; i < anchors.size(); i++) {
			HomeListItem item = new HomeListItem(3, anchors.get(i));
			if (i == 0) {
				item.setIsFirstOfType(true);
			}
			items.add(item);
		}
	}
	
	private void addEmptyItem() {
		HomeListItem item = new HomeListItem(6, null);
		items.add(item);
	}

	@Override
	public void clear() {
		super.clear();
		
		addAnchorRows(hotAnchors);
		addFollowRows(followAnchors);
	}
}
