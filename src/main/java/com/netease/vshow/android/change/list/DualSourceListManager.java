/*
 * Home-style list fed by two loaders, GoldListTask as type 0 and ThreadListTask as type 1, whose
 * types match the sorted array. A refresh syncs both, and onLoadData, which applyChanges calls
 * after emptying items, asks both to finishLoading. Load-more does nothing here, so only a refresh
 * brings new rows.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.GoldListTask;
import com.netease.vshow.android.change.request.ThreadListTask;

public class DualSourceListManager extends AbstractListManager {

	public static final int[] types = {0, 1};

	private BaseListRequester loaderA;
	private BaseListRequester loaderB;

	public DualSourceListManager(Context context) {
        super(context);
		loaderA = new GoldListTask(this, 0);
		loaderB = new ThreadListTask(this, 1);
	}

	@Override
	protected void onLoadMore() {
	}

	@Override
	protected int[] getTypes() {
		return types;
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		HomeListAdapter adapter = new HomeListAdapter(activity, this);
		// The adapter receives listView, which setListView assigns before it calls createAdapter.
		adapter.setListView(listView);
		return adapter;
	}

	@Override
	public void onLoadData() {
		loaderA.finishLoading();
		loaderB.finishLoading();
	}

	@Override
	protected void onRefresh() {
		loaderA.syncPage();
		loaderB.syncPage();
	}
}
