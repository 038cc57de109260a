/*
 * Keeps the gift panel's page indicator in step with the ViewPager by selecting the indicator
 * index of each newly selected page; scroll callbacks are ignored.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final GiftPanel panel;

    IndicatorPageListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float ratio, int offset) {
    }

    @Override
    public void onPageSelected(int position) {
        panel.indicator.setSelectedIndex(position);
    }
}
