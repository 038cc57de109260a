/*
 * Holds the name and count text views of one row built by CountAdapter, with a reference back to
 * that adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

public class CountViewHolder {
	
	final CountAdapter adapter;
	
	TextView name;
	TextView count;
	
	public CountViewHolder(CountAdapter adapter){
		this.adapter = adapter;
	}
	
}
