/*
 * Pull-to-refresh listener for the dynamic info list that calls loadMessages(true) unless a load
 * is already running.
 */
package com.netease.vshow.android.change.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ChatDynamicInfoActivity activity;

    RefreshListener(ChatDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.loading) {
            activity.loadMessages(true);
        }
    }
}
