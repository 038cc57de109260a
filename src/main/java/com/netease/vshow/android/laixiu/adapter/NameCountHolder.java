/*
 * Caches the name and count text views of one row, together with the adapter that created it.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.TextView;

public class NameCountHolder {

	TextView nameText;
	TextView countText;
	final NameCountAdapter adapter;

	public NameCountHolder(NameCountAdapter adapter) {
		this.adapter = adapter;
	}
}
