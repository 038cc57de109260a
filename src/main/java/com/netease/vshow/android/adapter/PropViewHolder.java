/*
 * Holds the icon, name, price and badge views of one PropListAdapter row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PropViewHolder {
	final PropListAdapter adapter;

	ImageView icon;
	TextView name;
	TextView price;
	ImageView badge;
	
	PropViewHolder(PropListAdapter adapter) {
		this.adapter = adapter;
	}
}
