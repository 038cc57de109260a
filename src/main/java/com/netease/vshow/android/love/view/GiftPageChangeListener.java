/*
 * On each page selection, writes the new index into the LoveGiftPopup's currentPage and moves its
 * indicator to the same index; the scroll callbacks do nothing.
 */
package com.netease.vshow.android.love.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the gift popup's current page and its page indicator in step with the pager.
 */
class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoveGiftPopup popup;

    GiftPageChangeListener(LoveGiftPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage is updated before the indicator, so code run during setSelectedIndex already
        // sees the new page.
        popup.currentPage = position;
        popup.indicator.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
