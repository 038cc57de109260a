/*
 * Filter for the email suggestion adapter that does no matching of its own: it returns the
 * adapter's current suggestions list, then refreshes or invalidates the adapter by count.
 */
package com.netease.vshow.android.view;

import android.widget.Filter;

import java.util.ArrayList;

class EmailFilter extends Filter {
	final EmailSuggestAdapter adapter;

	EmailFilter(EmailSuggestAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		if (adapter.suggestions == null) {
			adapter.suggestions = new ArrayList<String>();
		}
		filterResults.values = adapter.suggestions;
		filterResults.count = adapter.suggestions.size();

		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// An empty result invalidates the adapter instead of refreshing it.
		if (results.count > 0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();

	}
}
