/*
 * Loads more audiences when the user pulls from the end of the horizontal list by sending a
 * request for 30 users that starts at pageIndex * 30. Pulling down does nothing.
 */
package com.netease.vshow.android.summersweetie.component;

import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.action.UserListAction;

class AudienceRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {

    AudienceRefreshListener(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
        UserListAction action = new UserListAction();
        action.setLimit(30);
        // With pageIndex 2 the request starts at user 60, right after the two pages already
        // merged.
        action.setStart(audiencesComponent.pageIndex * 30);
        audiencesComponent.activity.sendMessage(action.toString());
    }

    final LiveAudiencesComponent audiencesComponent;
}
