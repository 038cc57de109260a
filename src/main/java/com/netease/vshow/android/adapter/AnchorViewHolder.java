package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches AnchorAdapter row views; it is stored as the row's tag.
 */
class AnchorViewHolder {
	final AnchorAdapter adapter;

	AnchorViewHolder(final AnchorAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView coverImage;
	TextView roomNameText;
	TextView memberCountText;
	TextView anchorCountText;
	ImageView badgeImage;
	ImageView liveBadge;
	
	/**
	 * Holds the begin-time layout and its text, used only for rooms that are not live.
	 */
	View beginTimeLayout;
	TextView beginTimeText;
}
