/*
 * List screen with one RankListTask of type 1, set up with a start id, an end id and a page size.
 * A refresh calls syncPage and load-more calls markLoading. onLoadData delegates to finishLoading
 * after applyChanges has emptied items.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.RankListTask;

public class RangeListManager extends AbstractListManager {

    private long startId;
    private long endId;
    private int pageSize;
    private RankListTask loader;

    public RangeListManager(Context context, long startId, long endId, int pageSize) {

        super(context);

        this.startId = startId;
        this.endId = endId;
        this.pageSize = pageSize;

        // All three range values go straight to the loader, and nothing here validates them.
        loader = new RankListTask(this, 1, context, this.startId, this.endId, this.pageSize);
    }

    @Override
    protected void onLoadMore() {
        loader.markLoading();
    }

    @Override
    protected int[] getTypes() {
        return new int[]{1};
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new HomeListAdapter(activity, this);
    }

    @Override
    public void onLoadData() {
        loader.finishLoading();
    }

    @Override
    protected void onRefresh() {
        loader.syncPage();
    }

}
