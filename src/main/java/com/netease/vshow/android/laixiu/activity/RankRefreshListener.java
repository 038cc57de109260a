/*
 * Retry hook for a rank page's empty-tips view. It reloads rank data at page index 0 for the
 * activity's current rank type and user.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.laixiu.view.OnEndListener;

class RankRefreshListener implements OnEndListener {
    final RankPagerAdapter adapter;

    RankRefreshListener(RankPagerAdapter anAdapter) {
        this.adapter = anAdapter;
    }

    @Override
    public void onEnd() {
        this.adapter.activity.loadRankPage(this.adapter.activity.rankType, 0, this.adapter.activity.userId);
    }
}
