/*
 * Gives every subclass position-based item ids, so an id names a place in the list, not a
 * particular item.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the picker's list adapters; T is the kind of row the subclass shows.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	@Override
	public long getItemId(int position) {
		return position;
	}
}
