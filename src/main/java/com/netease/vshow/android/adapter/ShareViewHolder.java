/*
 * Caches the label and icon of a share row, so ShareAdapter can refill recycled rows.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
	TextView label;
	ImageView icon;
	final ShareAdapter adapter;
	ShareViewHolder(ShareAdapter adapter) {
		this.adapter = adapter;
	}

}
