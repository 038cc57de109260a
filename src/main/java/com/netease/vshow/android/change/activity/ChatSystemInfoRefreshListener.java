/*
 * Pull-to-refresh listener that calls loadMessages when the activity reports hasMore and no load
 * is running; when hasMore is false it stops the spinner at once.
 */
package com.netease.vshow.android.change.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ChatSystemInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatSystemInfoActivity activity;

    ChatSystemInfoRefreshListener(ChatSystemInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onRefresh() {
        if (activity.hasMore) {
            // While a load is already running nothing happens here, and the spinner keeps showing.
            if (!activity.loading) {
                activity.loadMessages();
            }
        } else {
            activity.binding.refreshLayout.setRefreshing(false);
        }
    }
}
