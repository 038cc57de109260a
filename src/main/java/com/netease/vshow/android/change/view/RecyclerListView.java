/*
 * RecyclerView with its own vertical LinearLayoutManager that calls the LoadMoreListener when
 * scrolling comes to rest with the adapter's last item visible. The caller can switch load-more
 * off, and resetList switches it back on while jumping to the first row.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list that asks its listener for the next page when scrolling stops on the last row.
 */
public class RecyclerListView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    /**
     * Kept as a field so the last visible position can be asked without a cast.
     */
    private final LinearLayoutManager layoutManager;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Back to the first row, with load-more on again. */
    public void resetList() {
        loadMoreEnabled = true;
        scrollToPosition(0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked only on idle, so a fling fires at most once, when it stops. Example: with 21
        // items, last visible position 20 fires and 19 does not. With an empty adapter both sides
        // are -1, so the listener fires then too.
        if (state == SCROLL_STATE_IDLE && loadMoreEnabled && loadMoreListener != null && getAdapter() != null
                && layoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadMoreListener.onLoadMore();
        }
    }
}
