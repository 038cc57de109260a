/*
 * Keeps the text and image views of one share row, plus its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemHolder {
	TextView text;
	ImageView image;
	final ShareItemAdapter adapter;

	ShareItemHolder(ShareItemAdapter adapter) {
		this.adapter = adapter;
	}

}
