/*
 * Keyword-filtered list with one FollowPageTask of type 0. A refresh syncs it and load-more marks
 * it loading. onLoadData calls run on the same loader twice, with 0 and then 1. The keyword is
 * stored and exposed through getKeyword.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.FollowPageTask;

public class KeywordListManager extends AbstractListManager {

	public static final int[] types = {0};
	private BaseListRequester loader;
	private String keyword;

	public KeywordListManager(Context context, String keyword) {
        super(context);
		loader = new FollowPageTask(this, 0);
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
		// listView is already set when setListView calls this, so the adapter gets a live view.
		adapter.setListView(listView);
		return adapter;
	}

	@Override
	public void onLoadData() {
		loader.run(0);
		loader.run(1);
	}

	@Override
	protected void onRefresh() {
		loader.syncPage();
	}
	
	public String getKeyword() {
		return keyword;
	}
}
