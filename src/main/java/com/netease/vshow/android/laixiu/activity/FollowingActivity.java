/*
 * Loads the anchors the user follows, 20 at a time. loadData restarts at page 1 and loadMore
 * requests the page after the current one. The loading and requesting flags stop the two requests
 * from overlapping.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.SystemClock;

import com.netease.vshow.android.laixiu.helper.ApiRequest;

/**
 * 我的关注：the anchors the user follows, 20 per page.
 */
public class FollowingActivity extends AbstractUserListActivity {

    @Override
    protected void loadData() {
        if (!checkNetwork(false)) {
            loadTipsView.setState(4);
            return;
        }
        if (loading) {
            return;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        loading = true;
        loadTipsView.setState(0);
        ApiRequest.getFollows(1, 20, new FollowingListCallback(this));
    }

    @Override
    protected void loadMore() {
        if (loading || requesting) {
            return;
        }
        requesting = true;
        long requestTime = SystemClock.elapsedRealtime();
        // The page number and request time go to the callback, because page is not advanced here:
        // with page at 2, page 3 is requested.
        int nextPage = page + 1;
        ApiRequest.getFollows(nextPage, 20, new FollowingPageCallback(this, requestTime, nextPage));
    }

    @Override
    protected String getListTitle() {
        return "我的关注";
    }

}
