package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Anchor Viewholder
 */
class AnchorViewHolder3 {
	/**
	 * Caches the child views of one anchor row, found once per inflate.
	 */
	ImageView avatar, liveIcon, levelIcon;
	TextView titleText;
	TextView idText;
	final AnchorAdapter2 adapter;
	ImageView liveTag;
	AnchorViewHolder3(AnchorAdapter2 adapter) {
		this.adapter = adapter;
	}
}
