/*
 * Caches the text and delete button of a search-history row, so recycled rows skip view lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class HistoryViewHolder {
	TextView text;
	ImageButton deleteButton;
	final SearchAdapter adapter;
	
	HistoryViewHolder(SearchAdapter adapter){
		this.adapter = adapter;
	}
}
