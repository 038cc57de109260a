/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the pager when
 * needed and removed when destroyed, and the page view itself serves as the page key.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> pages;

	public ViewPagerAdapter(final List<View> pages) {
		this.pages = pages;
	}

	public void destroyItem(final View container, final int position, final Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	public int getCount() {
		return pages.size();
	}

	/**
	 * PagerAdapter's default returns POSITION_UNCHANGED, so existing pages are kept after
	 * notifyDataSetChanged.
	 */
	public int getItemPosition(final Object object) {
		return super.getItemPosition(object);
	}

	public Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

	/**
	 * Identity comparison works because instantiateItem returns the view it added.
	 */
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
