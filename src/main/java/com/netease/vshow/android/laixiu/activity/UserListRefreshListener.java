package com.netease.vshow.android.laixiu.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener: the first callback does nothing and the second loads more.
 */
class UserListRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
    final AbstractUserListActivity activity;

    UserListRefreshListener(AbstractUserListActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        //do nothing
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // Only this direction triggers loading, adding to the list.
        this.activity.loadMore();
    }
}
