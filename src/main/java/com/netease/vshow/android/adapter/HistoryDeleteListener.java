/*
 * Deletes one search-history entry by the index it was bound with, then refreshes the adapter so
 * the count and rows are recomputed.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

class HistoryDeleteListener implements View.OnClickListener {
	final SearchAdapter adapter;
	final int position;
	HistoryDeleteListener(SearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The list is the adapter's own reference, so the caller's list loses the entry too.
		adapter.history.remove(position);
		adapter.notifyDataSetChanged();
	}
}
