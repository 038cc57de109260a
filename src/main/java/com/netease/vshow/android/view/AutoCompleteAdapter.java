/*
 * Shows the string list `items` of an AutoComplete view as drop-down rows. getCount and getItem
 * read that list, and getView turns each entry into a TextView row. getFilter creates a single
 * ItemListFilter that is given this adapter. Code in the same package can reassign the list,
 * because the field is package-private and not final.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	private ItemListFilter filter;

	private final Context context;

	final AutoComplete completeView;

	/**
	 * Package-private and reassignable. getCount and getItem treat a null list as having no rows.
	 */
	List<String> items;

	public AutoCompleteAdapter(AutoComplete completeView, Context context) {
		this.completeView = completeView;
		this.context = context;
		items = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		// The filter is built on the first request and reused afterwards, so every caller gets the
		// same instance.
		if (filter == null) {
			filter = new ItemListFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		// A position outside 0..size-1 throws from List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is just the position.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// A recycled row is the TextView returned earlier, so it is cast back directly. A new row
		// is inflated from auto_complete_item with no parent, and its cpl_item TextView becomes
		// the row.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(completeView
					.getContext());
			view = (TextView) inflater.inflate(R.layout.auto_complete_item, null)
					.findViewById(R.id.cpl_item);
		} else {
			view = (TextView) convertView;
		}
		view.setText(items.get(position));
		return view;
	}

}
