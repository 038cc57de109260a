/*
 * Keeps timed refreshing running only on the selected home page. On each page selection it starts
 * the refresh timer of the chosen content view and stops the timer of every other view.
 */
package com.netease.vshow.android.laixiu.activity;

import android.support.v4.view.ViewPager;

import com.netease.vshow.android.laixiu.view.home.AbstractHomeContentView;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final LXHomeActivity activity;

    HomePageChangeListener(LXHomeActivity lXHomeActivity) {
        this.activity = lXHomeActivity;
    }

    public void onPageScrollStateChanged(int state) {
        //do nothing
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    public void onPageSelected(int position) {
        // The loop visits every entry in contentViews, so each view that is not selected has its
        // timer stopped.
        for (int i = 0; i < this.activity.contentViews.size(); i++) {
            AbstractHomeContentView contentView = (AbstractHomeContentView) this.activity.contentViews.get(i);
            if (i == position) {
                // An expired view is refreshed at once, and then its timer starts again.
                if (contentView.isRefreshExpired()) {
                    contentView.refresh(true);
                }
                contentView.startRefreshTimer();
            } else {
                contentView.stopRefreshTimer();
            }
        }
    }
}
