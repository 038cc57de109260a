/*
 * Ignores the typed constraint and returns the adapter's full item list, creating an empty list if
 * there is none. On publish, the adapter is marked as changed when items exist, or invalidated
 * when the list is empty.
 */
package com.netease.vshow.android.view;

import android.widget.Filter;

import java.util.ArrayList;

class ItemListFilter extends Filter {
	final AutoCompleteAdapter adapter;
	
	ItemListFilter(AutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		if (adapter.items == null) {
			adapter.items = new ArrayList<>();
		}
		results.values = adapter.items;
		results.count = adapter.items.size();
		return results;
	}
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
