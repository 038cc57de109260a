/*
 * Supplies gift grid pages to the panel's ViewPager, one LiveGiftGridLayout per page of up to
 * eight gifts. destroyItem refreshes each removed page and queues it, and instantiateItem reuses a
 * queued page before inflating a new grid. GiftPanel.fillPage then binds the gifts for the
 * requested position.
 */
package com.netease.vshow.android.laixiu.helper;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.LiveGiftGridLayout;
import com.netease.vshow.android.laixiu.view.LiveGiftItemLayout;

import java.util.LinkedList;
import java.util.List;

class GiftPagerAdapter extends PagerAdapter {
	final GiftPanel panel;
	private int pageCount = 0;
	private LayoutInflater inflater;
	
	public GiftPagerAdapter(GiftPanel panel, int nbrPages) {
		this.panel = panel;
		inflater = LayoutInflater.from(panel.context);
		this.pageCount = nbrPages;
	}
	
	/**
	 * Pages waiting for reuse; a page taken from here keeps the GiftTag objects given to its items
	 * when it was first inflated.
	 */
	private final LinkedList<LiveGiftGridLayout> recycledPages = new LinkedList<LiveGiftGridLayout>();
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LiveGiftGridLayout layout = (LiveGiftGridLayout) object;
		container.removeView(layout);
		layout.refreshItems();
		recycledPages.add(layout);
	}
	
	@Override
	public int getCount() {
		return this.pageCount;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LiveGiftGridLayout layout = null;
		
		if (null == null) {
			if (!recycledPages.isEmpty()) {
				layout = recycledPages.poll();
			}
			else {
				layout = (LiveGiftGridLayout) inflater.inflate(R.layout.live_gift_grid2, null);
				final List<LiveGiftItemLayout> items = layout.getItems();
				// Each item gets a GiftTag holding its slot m in the grid, which
				// GiftPanel.bindItems and selectItem read back through getTag.
				for (int m = 0; m < items.size(); ++m) {
					final LiveGiftItemLayout item = items.get(m);
					item.setTag(new GiftTag(item, m));
				}
			}
		}
		
		panel.fillPage(layout, position);
		container.addView(layout, -1, -1 );
		
		return layout;
	}

	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
