/*
 * Routes the list's bottom pull gesture to the activity's loadMore. It keeps no state of its own,
 * so all paging is handled by the activity.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener: pulling down does nothing and pulling up loads more.
 */
class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AbstractUserListActivity activity;

    UserListRefreshListener(AbstractUserListActivity aActivity) {
        this.activity = aActivity;
    }

    /**
     * The library still reports a pull from the top, but no load is triggered here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //do nothing
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMore();
    }
}
