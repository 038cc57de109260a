/*
 * Follower list. loadData fetches page 1 of 20 and sets tips state 4 when offline or 0 while
 * loading. loadMore asks for page + 1 along with its request time. Neither method clears loading
 * or requesting here.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.SystemClock;

import com.netease.vshow.android.laixiu.helper.ApiRequest;

public class FollowerActivity extends AbstractUserListActivity {
    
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
        ApiRequest.getFollowers(1, 20, new FollowerListCallback(this));
    }

    @Override
    protected void loadMore() {
        // A reload in progress blocks paging, and only one page request runs at a time.
        if (loading || requesting) {
            return;
        }
        requesting = true;
        long requestTime = SystemClock.elapsedRealtime();
        int nextPage = page + 1;
        ApiRequest.getFollowers(nextPage, 20, new FollowerPageCallback(this, requestTime, nextPage));
    }

    @Override
    protected String getListTitle() {
        return "我的粉丝";
    }

}
