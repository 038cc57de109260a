/*
 * Supplies the three ranking pages of TaiwanStarRankFragment. Each page's list and adapter are
 * stored in the fragment's listViews and adapters arrays, so they outlive the pager's destroy
 * calls. A page is created, configured and loaded once, and later instantiations reattach the same
 * list.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.AnchorRankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class TaiwanStarPagerAdapter extends PagerAdapter {

	/**
	 * Removes the page's own view from the container.
	 */
	public void destroyItem(ViewGroup view, int i, Object o) {
		// The list stays in the fragment's listViews slot, so a later instantiateItem reattaches
		// it instead of building and loading it again.
		view.removeView((View) o);
	}

	public int getCount() {
		// Must not exceed the length of listViews and adapters, which are indexed by page
		// position.
		return 3;
	}

	/**
	 * Builds the list for a page only once. Its first load runs here, and only while its adapter
	 * is still empty.
	 */
	public Object instantiateItem(ViewGroup viewgroup, int i) {
		if (fragment.listViews[i] == null) {
			fragment.listViews[i] = new XListView(fragment.getActivity());
			fragment.adapters[i] = new AnchorRankAdapter(fragment.getActivity());
			fragment.listViews[i].setAdapter(fragment.adapters[i]);
			fragment.listViews[i].setHeaderDividersEnabled(false);
			fragment.listViews[i].setFooterDividersEnabled(false);
			fragment.listViews[i].setDivider(null);
			fragment.listViews[i].setCacheColorHint(Color.TRANSPARENT);
			fragment.listViews[i].setPullLoadEnable(false);
			fragment.listViews[i].setPullRefreshEnable(false);
			fragment.listViews[i].setOnItemClickListener(fragment);
			// A freshly created adapter is empty, so on first creation this check always triggers
			// the load.
			if (fragment.adapters[i].getCount() == 0) {
				fragment.loadPage(i);
			}
		}
		// A view can have only one parent, so a list still attached to another container is
		// detached before it is added here.
		if (fragment.listViews[i].getParent() != viewgroup) {
			if (fragment.listViews[i].getParent() != null) {
				((ViewGroup) fragment.listViews[i].getParent()).removeView(fragment.listViews[i]);
			}
			viewgroup.addView(fragment.listViews[i]);
		}

		return fragment.listViews[i];
	}

	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the list view itself as the page key, so an identity check is
		// enough to match them.
		return view == obj;
	}

	TaiwanStarPagerAdapter(TaiwanStarRankFragment fragment2) {
		super();
		fragment = fragment2;
	}

	final TaiwanStarRankFragment fragment;
}
