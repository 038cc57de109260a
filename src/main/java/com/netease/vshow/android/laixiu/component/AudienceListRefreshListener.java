/*
 * Loads the next page of audiences when the horizontal list is pulled past its end, by sending a
 * UserListAction through activity.sendChat; pulling from the start does nothing.
 */
package com.netease.vshow.android.laixiu.component;

import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.action.UserListAction;

/**
 * 主播界面，观众头像列表滚动到最右时，加载更多观众的头像
 */
class AudienceListRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {
    final LiveAudiencesComponent owner;

    AudienceListRefreshListener(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        UserListAction action = new UserListAction();
        action.setLimit(30);
        // Start is pageOffset times the page size of 30; with pageOffset 2 the request asks for
        // entries from 60.
        action.setStart(owner.pageOffset * 30);
        owner.activity.sendChat(action.toString());
    }

}
