/*
 * Feed list backed by one ThreadsRequester created with type 1, shown through a
 * DynamicListAdapter. onLoadData calls run on the loader instead of finishLoading. The helpers
 * edit single rows in place, and the index passed at construction is only stored and returned.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;

import com.netease.vshow.android.change.adapter.DynamicListAdapter;
import com.netease.vshow.android.change.adapter.ListBaseAdapter;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.request.ThreadsRequester;

public class IndexedListManager extends AbstractListManager {

	/**
	 * Ascending, as ListHandler's binarySearch requires.
	 */
	public static final int[] types = {1, 2, 3};
	private ThreadsRequester loader;
	private int index;

	public IndexedListManager(Context context, int index) {
        super(context);
		loader = new ThreadsRequester(this, 1);
		this.index = index;
	}
	
	/**
	 * Replaces the images of the ShowInfo at pos with those of show and redraws the whole list.
	 * pos must be a valid index into items and that payload a ShowInfo, or the get or cast throws.
	 */
	public void updateMessage(ShowInfo show, int pos) {
		((ShowInfo) items.get(pos).getPayload()).setImages(show.getImages()); 
		((DynamicListAdapter)adapter).notifyDataSetChanged();
	}

	/**
	 * The cast holds because createAdapter here builds a DynamicListAdapter.
	 */
	public void updateItem(boolean success, int pos) {
		((DynamicListAdapter)adapter).addVideoUpItem(success, pos);
	}

    /**
     * Empty override, so onPause leaves any queued auto-refresh message in place.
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
	
	public int getIndex() {
		return index;
	}
}
