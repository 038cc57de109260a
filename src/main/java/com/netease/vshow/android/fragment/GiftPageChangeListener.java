/*
 * Pager callback for the gift panel: only page selection matters, and it passes the new index to
 * LiveGiftFragment.selectIndicator; scrolling and state changes are ignored.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

/**
 * Moves the page indicator of the gift panel with the pager.
 */
class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveGiftFragment fragment;

    GiftPageChangeListener(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectIndicator(position);
    }
}
