/*
 * Plain field holder that SearchAnchorAdapter.getView fills once at inflate time and reads on
 * every later bind of that row. It keeps a back reference to the adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Anchor Viewholder
 */
class SearchAnchorViewHolder {
	/**
	 * Caches the child views of one anchor row, found once per inflate.
	 */
	ImageView avatar, liveIcon, levelIcon;
	TextView titleText;
	TextView idText;
	final SearchAnchorAdapter adapter;
	ImageView liveTag;
	SearchAnchorViewHolder(SearchAnchorAdapter adapter) {
		this.adapter = adapter;
	}
}
