/*
 * Routes pull gestures on the home list: pull-down asks for a non-forced refresh, and pull-up asks
 * the view to load more, which HomeContentViewHot answers with a next-page request while the
 * follow and new views ignore it.
 */
package com.netease.vshow.android.laixiu.view.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeContentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AbstractHomeContentView view;

    HomeContentRefreshListener(AbstractHomeContentView abstractHomeContentView) {
        this.view = abstractHomeContentView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.view.refresh(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.view.loadMore();
    }
}
