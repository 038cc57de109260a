/*
 * Builds the banner carousel item and the paged anchor rows beneath it. setData stores banners
 * under type 1 and anchors under type 2, and clear rebuilds the items from them. addNewAnchors
 * appends rows for a later batch without rebuilding. It also merges that batch into the stored
 * anchor list, so a later clear renders the merged list.
 */
package com.netease.vshow.android.laixiu.home;

import android.content.Context;

import com.netease.vshow.android.laixiu.entity.HomeAnchorItem;
import com.netease.vshow.android.laixiu.entity.HomeBannerItem;
import com.netease.vshow.android.laixiu.entity.HomeListItem;

import java.util.List;

public class HomeBannerSection extends HomeSectionBuilder {
	private List<HomeBannerItem> banners;
	private List<HomeAnchorItem> anchors;

	public HomeBannerSection(Context context) {
		super(context);
	}

	@Override
	public void setData(int type, List<?> data) {
		switch (type) {
		case 1:
			banners = (List<HomeBannerItem>) data;
			break;
		case 2:
			anchors = (List<HomeAnchorItem>) data;
			break;
		}
	}
	
	/**
	 * Removes the logged-in user's own entry from the list passed in, changing the caller's list,
	 * before splitting it into rows of columnCount cells.
	 */
	private void addAnchorSection(List<HomeAnchorItem> anchors, boolean isFirst) {
		removeSelf(anchors);
		if (anchors == null || anchors.isEmpty()) {
			return;
		}
		int pageCount = pageCount(anchors, columnCount);
		for (int i = 0; i < pageCount; i++) {
			addRow(anchors, i, isFirst);
		}
	}
	
	private void addBannerSection(List<HomeBannerItem> banners) {
		if(banners == null || banners.isEmpty()){
			return;
		}

		// All banners go into a single item of type 0 that holds the whole list.
		HomeListItem item = new HomeListItem(0, banners);
		items.add(item);
	}
	
	/**
	 * Does nothing until setData has supplied an anchor list. Entries already shown are removed
	 * from the argument first, so only new anchors become rows. When the stored list already had
	 * entries, the rows get isFirst=true, which keeps them from carrying the first-of-type marker.
	 * E.g. stored [A,B] and argument [B,C] leave [C]; the stored list becomes [A,B,C] and one row
	 * is added for C.
	 */
	public void addNewAnchors(List<HomeAnchorItem> anchors) {
		if (anchors == null || anchors.isEmpty() || this.anchors == null) {
			return;
		}
		if (anchors != null && !anchors.isEmpty() && !this.anchors.isEmpty()){
			// drop anchors that are already shown
			for (int i = anchors.size() - 1; i >= 0; i--){
				HomeAnchorItem item = anchors.get(i);
				if (this.anchors.contains(item)){
					anchors.remove(i);
				}
			}
		}
		if (anchors.isEmpty()) {
			return;
		}
		boolean isFirst = false;
		if (this.anchors.isEmpty()) {
			this.anchors.addAll(anchors);
		} else {
			isFirst = true;
			for (int i = 0; i < anchors.size(); i++) {
				HomeAnchorItem item = anchors.get(i);
				if (!this.anchors.contains(item)) {
					this.anchors.add(item);
				}
			}
		}
		addAnchorSection(anchors, isFirst);
	}

	@Override
	public void clear() {
		super.clear();
		
		addBannerSection(banners);
		addAnchorSection(anchors, false);
	}
}
