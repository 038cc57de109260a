/*
 * Feed list with one MomentsRequester of type 1, built with the given View and shown through a
 * DynamicListAdapter. A refresh calls syncPage, load-more calls markLoading, and onLoadData calls
 * run. The mode passed in is stored in a field.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;
import android.view.View;

import com.netease.vshow.android.change.adapter.DynamicListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.MomentsRequester;

public class ViewListManager extends AbstractListManager {

	public static final int[] types = {1};
	private BaseListRequester loader;
	private int mode;

	public ViewListManager(Context context, int mode, View v) {

        super(context);
		loader = new MomentsRequester(this, 1, v);
		this.mode = mode;
    }
	
	/**
	 * The cast holds because createAdapter here builds a DynamicListAdapter.
	 */
	public void updateItem(boolean success, int pos) {
		((DynamicListAdapter)adapter).addVideoUpItem(success, pos);
	}

    /**
     * Empty override, so pausing leaves any queued auto-refresh message in place.
     */
    @Override
    public void cancelAutoRefresh() {
    }

    @Override
	protected void onLoadMore() {
		loader.markLoading();
	}

	@Override
	protected int[] getTypes() {
		return types;
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		return new DynamicListAdapter(activity, this);
	}

	@Override
	public void onLoadData() {
		loader.run(0);
	}

	@Override
	protected void onRefresh() {
		loader.syncPage();
	}
}
