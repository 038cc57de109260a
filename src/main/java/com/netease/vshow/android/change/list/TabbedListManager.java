/*
 * Home tab list built from PagedListTask as type 0 and HomeBannerTask as type 1, with the filter
 * key given to the banner loader. A refresh syncs both and applies once both clear their bits.
 * Load-more pages only the paged list.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.HomeBannerTask;
import com.netease.vshow.android.change.request.PagedListTask;

public class TabbedListManager extends AbstractListManager {

	public static final int[] types = {0, 1};
	private String keyword;
	private BaseListRequester loaderA;
	private BaseListRequester loaderB;

	public TabbedListManager(Context context, String filterKey) {
		super(context);
		keyword = filterKey;
		loaderA = new PagedListTask(this, 0);
		loaderB = new HomeBannerTask(this, 1, keyword);
	}

	@Override
	protected void onLoadMore() {
		loaderA.markLoading();
	}

	@Override
	protected int[] getTypes() {
		return types;
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		HomeListAdapter adapter = new HomeListAdapter(activity, this);
		adapter.setListView(listView);
		return adapter;
	}

	@Override
	public void onLoadData() {
		// The banner loader runs before the paged loader finishes, so its rows can be added to the
		// emptied items first.
		loaderB.run(2);
		loaderA.finishLoading();

	}

	@Override
	protected void onRefresh() {
		loaderA.syncPage();
		loaderB.syncPage();
	}

	public String getKeyword() {
		return keyword;
	}
}
