/*
 * List screen with one loader, a WatchListTask of type 1 built with the given id. A refresh calls
 * syncPage and load-more calls markLoading. onLoadData, which applyChanges calls after emptying
 * items, delegates to finishLoading.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.WatchListTask;

public class IdListManager extends AbstractListManager {

    private WatchListTask loader;
    private long id;

    public IdListManager(Context context, long id) {

        super(context);

        this.id = id;

        loader = new WatchListTask(this, 1, context, this.id);
    }

    @Override
    protected void onLoadMore() {
        loader.markLoading();
    }

    @Override
    protected int[] getTypes() {
        // A new one-element array is built on each call. A single value is already sorted for
        // ListHandler's binarySearch.
        return new int[]{1};
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        // Unlike the keyword and search managers, this adapter is not given listView.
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
