/*
 * Loads a rank page again each time the pager selects it, using the activity's current rankType
 * and userId.
 */
package com.netease.vshow.android.laixiu.activity;

import android.support.v4.view.ViewPager;

/**
 * A page that becomes visible is loaded again, so switching tabs shows fresh ranks.
 */
class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    final RankActivity activity;

    RankPageChangeListener(RankActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages whose list slot is still null are skipped; only pages that already have a list are
        // loaded again.
        if (this.activity.listViews[position] != null) {
            this.activity.loadRankPage(this.activity.rankType, position, this.activity.userId);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
