/*
 * Connects the pull-to-refresh list of MineIncomeRecordActivity to paging: pulling up loads the
 * next page through loadNextPage, and pulling down does nothing.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IncomeRecordRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final MineIncomeRecordActivity activity;

    IncomeRecordRefreshListener(MineIncomeRecordActivity param) {
        this.activity = param;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        activity.loadNextPage();
    }
}
