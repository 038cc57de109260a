/*
 * Search result list with one AnchorListRequester of type 0, shown through a HomeListAdapter that
 * gets the list view. A refresh syncs the loader, load-more marks it loading, and onLoadData asks
 * it to finishLoading. The keyword is kept for getKeyword.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.AnchorListRequester;
import com.netease.vshow.android.change.request.BaseListRequester;

public class SearchListManager extends AbstractListManager {

	public static final int[] types = {0};
	private BaseListRequester loader;
	private String keyword;

	public SearchListManager(Context context, String keyword) {
        super(context);
		loader = new AnchorListRequester(this, 0);
		this.keyword = keyword;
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
		HomeListAdapter adapter = new HomeListAdapter(activity, this);
		// setListView assigns listView before calling createAdapter, so this is not null here.
		adapter.setListView(listView);
		return adapter;
	}

	@Override
	public void onLoadData() {
		loader.finishLoading();
	}

	@Override
	protected void onRefresh() {
		loader.syncPage();
	}
	
	public String getKeyword() {
		return keyword;
	}
}
