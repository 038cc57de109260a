/*
 * Load-more trigger for the dynamic info list. onScrolled records the last visible item position.
 * When scrolling comes to rest on the final item, more pages exist and no load is running, it asks
 * the activity for the next page.
 */
package com.netease.vshow.android.change.activity;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {

    final ChatDynamicInfoActivity activity;

    LoadMoreScrollListener(ChatDynamicInfoActivity activity) {
        super();
        this.activity = activity;
        lastVisiblePosition = 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int state) {
        super.onScrollStateChanged(recyclerview, state);
        // The last visible position plus 1 equals size only at the final item,
        // e.g. position 19 of 20 messages.
        if (state == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == activity.messages.size() && activity.hasMore && !activity.loading) {
            activity.loadMessages(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
        super.onScrolled(recyclerview, dx, dy);
        lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Starts at 0, so with exactly one message an idle event before any scroll already matches the
     * end, because 0 + 1 == 1.
     */
    private int lastVisiblePosition;
}
