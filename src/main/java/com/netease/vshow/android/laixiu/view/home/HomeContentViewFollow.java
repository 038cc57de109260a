/*
 * Home tab of followed anchors in a HomeAnchorSection, refreshed only by pull-down. Once the base
 * refresh approves a round, a logged-in user triggers one followings request on bit 4; a
 * logged-out user gets an empty list set at once and message 4 posted, so the round still finishes
 * the same way.
 */
package com.netease.vshow.android.laixiu.view.home;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.home.HomeAnchorSection;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

import java.util.ArrayList;

public class HomeContentViewFollow extends AbstractHomeContentView {
    public HomeContentViewFollow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void loadFollowList() {
        // Skips the request while bit 4 is set, so overlapping calls send at most one.
        if (!this.pendingRequests.get(4)) {
            this.pendingRequests.set(4);
            // Page 1 of 20 items; HomeFollowDataCallback clears bit 4.
            ApiRequest.getLiveFollowings(1, 20, new HomeFollowDataCallback(this));
        }
    }

    @Override
    protected HomeSectionBuilder createDataSource(Context context) {
        return new HomeAnchorSection(context);
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public boolean refresh(boolean z) {
        if (!super.refresh(z)) {
            return false;
        }
        if (LoginInfo.isLogin()) {
            loadFollowList();
        } else {
            // Setting and clearing bit 4 around setData leaves the set empty, so message 4
            // finishes the round as a real answer would.
            this.pendingRequests.set(4);
            this.dataSource.setData(4, new ArrayList());
            this.pendingRequests.clear(4);
            this.handler.sendEmptyMessage(4);
        }
        return true;
    }

    @Override
    protected void loadMore() {
    }
}
