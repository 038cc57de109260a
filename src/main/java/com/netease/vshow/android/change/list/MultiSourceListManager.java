/*
 * Profile-style list that combines HomeUserInfoRequester as type 1 and MomentsTask as type 2, both
 * for one userId. A refresh syncs both, load-more pages only the moments loader, and onLoadData
 * asks both to finishLoading. The adapter is held in the inherited field and, typed as
 * HomeListAdapter, in adapter2.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.request.BaseListRequester;
import com.netease.vshow.android.change.request.HomeUserInfoRequester;
import com.netease.vshow.android.change.request.MomentsTask;

public class MultiSourceListManager extends AbstractListManager {

	/**
	 * If getHomeAdapter ran before setListView, createAdapter later replaces that instance with a
	 * new one.
	 */
	HomeListAdapter adapter2; // 覆盖父类中的adapter, 类型已为homeadapter.
	public static final int[] types = {1, 2};
	private BaseListRequester loaderA;
	private BaseListRequester loaderB;

	public MultiSourceListManager(Context context, String userId) {
        super(context);
		loaderA = new HomeUserInfoRequester(this, 1, userId);
		loaderB = new MomentsTask(this, 2, userId);
	}
	
	/**
	 * Changes the row's data without notifying the adapter. pos must index items and its payload
	 * must be a ShowInfo.
	 */
	public void updateMessage(ShowInfo show, int pos) {
		((ShowInfo) items.get(pos).getPayload()).setImages(show.getImages()); 
	}

    @Override
    protected void onLoadMore() {
        loaderB.markLoading();
    }

    /**
     * Empty override, so onPause leaves any queued auto-refresh message in place.
     */
    @Override
    public void cancelAutoRefresh() {
    }

    @Override
	protected int[] getTypes() {
		return types;
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		adapter2 = new HomeListAdapter(activity, this);
		adapter2.setListView(listView);
		return adapter2;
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
	
	/**
	 * Lazily builds an adapter when none exists yet; one made here has no listView attached.
	 */
	public HomeListAdapter getHomeAdapter() {
		if (adapter2 == null) {
			adapter2 = new HomeListAdapter(activity, this);
		}
		return adapter2;
	}

}
