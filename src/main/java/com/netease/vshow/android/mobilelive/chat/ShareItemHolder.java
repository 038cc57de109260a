/*
 * Caches the label and icon views of one share-target row.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemHolder {

	TextView label;
	ImageView icon;
	
	final ShareItemAdapter owner;
	
	ShareItemHolder(ShareItemAdapter adapter) {
		this.owner = adapter;
	}

}
