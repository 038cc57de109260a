/*
 * Passes the pager's selected position to LiveSpeakFragment.selectDot and ignores scrolling and
 * scroll-state events.
 */
package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

/**
 * Moves the dot under the emoji pages of the speak panel with the pager.
 */
class PagePageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveSpeakFragment fragment;

    PagePageChangeListener(LiveSpeakFragment fragment) {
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
        // The page position is passed on unchanged as the dot index, so the dots and the pages
        // must be in the same order.
        fragment.selectDot(position);
    }
}
