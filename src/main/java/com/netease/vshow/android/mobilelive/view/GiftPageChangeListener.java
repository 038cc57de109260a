/*
 * Keeps the two tab labels and the page indicator in step with the gift pager. Positions below
 * normalPageCount belong to the normal tab and the rest to the advanced tab. The indicator shows
 * only the current tab's pages, with a dot index counted from that tab's first page.
 */
package com.netease.vshow.android.mobilelive.view;

import android.support.v4.view.ViewPager;

import com.netease.vshow.android.R;

class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	final GiftPopupWindow popup;

	GiftPageChangeListener(GiftPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		int relativePosition = 0;
		// The tab being shown gets whiteBG and the other gets blueBG.
		if (position < popup.normalPageCount) {
			popup.advancedTab.setTextColor(popup.activity.getResources().getColor(R.color.blueBG));
			popup.normalTab.setTextColor(popup.activity.getResources().getColor(R.color.whiteBG));
			// The indicator count is reset only when the page count differs from the current tab's
			// page count, which happens when crossing between tabs.
			if (popup.pageIndicator.getCount() != popup.normalPageCount) {
				popup.pageIndicator.setCount(popup.normalPageCount);
			}
			relativePosition = position;
		} else {
			popup.advancedTab.setTextColor(popup.activity.getResources().getColor(R.color.whiteBG));
			popup.normalTab.setTextColor(popup.activity.getResources().getColor(R.color.blueBG));
			if (popup.pageIndicator.getCount() != popup.advancedPageCount) {
				popup.pageIndicator.setCount(popup.advancedPageCount);
			}
			// For example, with normalPageCount 2, position 3 gives relative position 1, the
			// second advanced dot.
			relativePosition = position - popup.normalPageCount;
		}
		popup.pageIndicator.selectItem(relativePosition);
	}
}
