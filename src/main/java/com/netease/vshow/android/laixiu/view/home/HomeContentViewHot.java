/*
 * Hot tab: a HomeBannerSection list with both pull-down refresh and pull-up paging. Refresh
 * reloads page 1 under bit 2 through HomeHotDataCallback; loadMore requests page + 1 with a
 * timestamp, and HomeHotPageCallback appends the results and advances page.
 */
package com.netease.vshow.android.laixiu.view.home;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.home.HomeBannerSection;
import com.netease.vshow.android.laixiu.home.HomeSectionBuilder;

public class HomeContentViewHot extends AbstractHomeContentView {
    /**
     * True while a next-page request is out; HomeHotPageCallback clears it on success or failure.
     */
    boolean loadingMore;
    /**
     * Last page loaded; each first-page load resets it to 1.
     */
    int page;

    public HomeContentViewHot(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void loadFirstPage() {
        if (!this.pendingRequests.get(2)) {
            this.page = 1;
            this.pendingRequests.set(2);
            ApiRequest.getHotAnchors(this.page, 20, new HomeHotDataCallback(this));
        }
    }

    @Override
    protected HomeSectionBuilder createDataSource(Context context) {
        return new HomeBannerSection(context);
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void loadMore() {
        // Paging waits while any refresh request is pending or another page is loading, and ends
        // the pull-up indicator so it does not spin.
        if (!this.pendingRequests.isEmpty() || this.loadingMore) {
            this.listView.onRefreshComplete();
            return;
        }
        this.loadingMore = true;
        // Taken before the request, so a refresh stamped later makes the callback drop this page.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The page counter only advances once the callback gets results
        int nextPage = this.page + 1;
        // Example: with page 3 this asks for page 4 of 20; page becomes 4 only if the answer is
        // non-empty and not stale.
        ApiRequest.getHotAnchors(nextPage, 20, new HomeHotPageCallback(this, elapsedRealtime, nextPage));
    }

    @Override
    public boolean refresh(boolean z) {
        if (!super.refresh(z)) {
            return false;
        }
        loadFirstPage();
        return true;
    }
}
