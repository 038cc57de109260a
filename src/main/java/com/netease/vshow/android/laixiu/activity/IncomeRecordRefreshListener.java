package com.netease.vshow.android.laixiu.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IncomeRecordRefreshListener implements
        com.handmark.pulltorefresh.library.n<ListView> {
    final MineIncomeRecordActivity activity;

    IncomeRecordRefreshListener(MineIncomeRecordActivity param) {
        this.activity = param;
    }

    /**
     * Pull-down does nothing; only pull-up loads the next page.
     */
    public void a(PullToRefreshBase<ListView> pulltorefreshbase) {
    }

    public void b(PullToRefreshBase<ListView> pulltorefreshbase) {
        activity.loadNextPage();
    }
}
