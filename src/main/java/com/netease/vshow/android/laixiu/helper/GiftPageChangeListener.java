/*
 * Keeps the page indicator in step with the pager: each newly selected page index goes to
 * IndicatorView.setSelectedIndex, and scroll events are ignored.
 */
package com.netease.vshow.android.laixiu.helper;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class GiftPageChangeListener implements OnPageChangeListener {
	final GiftPanel panel;
	
	GiftPageChangeListener(GiftPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int nbr) {
		panel.indicator.setSelectedIndex(nbr);
	}
}
