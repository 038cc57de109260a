/*
 * Builds a grid area of the home list. Head anchors (setData code 6) go into a single group item,
 * and grid anchors (code 5) follow as a header plus paged rows. The column count comes from the
 * home_grid_header integer resource rather than the shared home_grid count that addRow uses, so
 * rows are filled by addGridRow here.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.entity.HomeListItem;

import java.util.List;

public class HomeGridSection extends HomeSectionBuilder {
	private List<HomeAnchorItem> headItems;
	private List<HomeAnchorItem> gridItems;
	private int gridColumns;

	public HomeGridSection(Context context) {
		super(context);
		gridColumns = context.getResources().getInteger(R.integer.home_grid_header);
	}

	@Override
	public void setData(int type, List<?> data) {
		switch (type) {
		case 6:
			headItems = (List<HomeAnchorItem>) data;
			break;
		case 5:
			gridItems = (List<HomeAnchorItem>) data;
			break;
		}
	}
	
	private void addGridGroup(List<HomeAnchorItem> anchors) {
		if (anchors == null || anchors.isEmpty()) {
			return;
		}

		HomeListItem item = new HomeListItem(5, anchors);
		items.add(item);
	}
	
	/**
	 * Cells past the end of the list stay null; e.g. 5 anchors with 3 columns give rows [0,1,2]
	 * and [3,4,null]. Only page 0 is marked first of its type.
	 */
	private void addGridRow(List<HomeAnchorItem> anchors, int page) {
		HomeAnchorItem[] cells = new HomeAnchorItem[gridColumns];
		for (int i = 0; i < gridColumns; i++) {
			int index = page * gridColumns + i;
			if (index < anchors.size()) {
				cells[i] = anchors.get(index);
			}
		}
		HomeListItem item = new HomeListItem(4, (Object[]) cells);
		if (page == 0) {
			item.setIsFirstOfType(true);
		}
		items.add(item);
	}
	
	/**
	 * The user's own entry is dropped before the empty check, so a list holding only that user
	 * produces no header.
	 */
	private void addGridAnchors(List<HomeAnchorItem> anchors) {
		removeSelf(anchors);
		if (anchors == null || anchors.isEmpty()) {
			return;
		}
		addHeader(R.string.home_label_grid);
		int pageCount = pageCount(anchors, gridColumns);
		for (int i = 0; i < pageCount; i++) {
			addGridRow(anchors, i);
		}
	}
	
	@Override
	public void clear() {
		super.clear();
		
		addGridGroup(headItems);
		addGridAnchors(gridItems);
	}

}
