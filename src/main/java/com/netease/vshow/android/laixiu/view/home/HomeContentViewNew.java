/*
 * New tab: a HomeGridSection filled by two requests started together on each approved refresh, new
 * live anchors under bit 6 and talent recommendations under bit 5. The list updates only after
 * both callbacks have cleared their bits, so one slow request holds back the whole round; pull-up
 * does nothing.
 */
package com.netease.vshow.android.laixiu.view.home;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.home.HomeGridSection;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

public class HomeContentViewNew extends AbstractHomeContentView {
    public HomeContentViewNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void loadNewAnchors() {
        // Bit 6 keeps a second request from going out while the first is pending.
        if (!this.pendingRequests.get(6)) {
            this.pendingRequests.set(6);
            ApiRequest.getNewLiveList(new HomeNewDataCallback(this));
        }
    }

    private void loadRecommend() {
        if (!this.pendingRequests.get(5)) {
            this.pendingRequests.set(5);
            // Page 1 of 20 recommendations; HomeNewRecommendCallback clears bit 5.
            ApiRequest.getTalentRecommend(1, 20, new HomeNewRecommendCallback(this));
        }
    }

    @Override
    protected HomeSectionBuilder createDataSource(Context context) {
        return new HomeGridSection(context);
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    protected void loadMore() {
    }

    @Override
    public boolean refresh(boolean z) {
        if (!super.refresh(z)) {
            return false;
        }
        loadNewAnchors();
        loadRecommend();
        return true;
    }
}
