/*
 * A two-page pager adapter whose page views and list adapters live in the fragment's listViews and
 * adapters arrays, not in the adapter itself. On first use for a position it builds the XListView
 * and CardRankAdapter and calls loadRank when there are no rows. Later calls reuse the cached view
 * and reattach it if needed. The page position is also the index into the fragment's urls and
 * tabButtons.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.adapter.CardRankAdapter;
import com.netease.vshow.android.lib.xlistview.XListView;

class RankAltPagerAdapter extends PagerAdapter {
	final CardRankAltFragment fragment;

	RankAltPagerAdapter(final CardRankAltFragment fragment) {

		super();
		this.fragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the container child at index position; the view itself stays cached in listViews
		// for the next instantiateItem.
		container.removeViewAt(position);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A cached page skips setup; it is added again only when it is not in this container.
		if (fragment.listViews[position] == null) {
			fragment.listViews[position] = new XListView(fragment.getActivity());
			fragment.adapters[position] = new CardRankAdapter(fragment.getActivity());
			fragment.listViews[position].setAdapter(fragment.adapters[position]);
			// no divider
			fragment.listViews[position].setHeaderDividersEnabled(false);
			fragment.listViews[position].setFooterDividersEnabled(false);
			fragment.listViews[position].setDivider(null);

			// A transparent cache color hint avoids a solid fill behind the rows while scrolling.
			fragment.listViews[position].setCacheColorHint(0x00000000);

			fragment.listViews[position].setPullLoadEnable(false);
			fragment.listViews[position].setPullRefreshEnable(false);
			fragment.listViews[position].setOnItemClickListener(fragment);
			container.addView(fragment.listViews[position]);
			// A page whose adapter has no rows requests its ranking; for example, position 1 loads
			// todayUrl.
			if (fragment.adapters[position].getCount() == 0) {
				fragment.loadRank(position);
			}
		} else if (fragment.listViews[position].getParent() != container) {
			// A view can have only one parent, so it is detached from any other container before
			// addView.
			if (fragment.listViews[position].getParent() != null) {
				((ViewGroup) fragment.listViews[position].getParent()).removeView(fragment.listViews[position]);
			}
			container.addView(fragment.listViews[position]);
		}
		return fragment.listViews[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
