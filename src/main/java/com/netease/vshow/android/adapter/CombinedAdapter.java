/*
 * Wraps a fixed list of ViewFactory objects, one per row, and hands each getView to the factory at
 * that position.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One list made of several prebuilt parts: each row is built by its {@link ViewFactory}; a recycled row
 * is handed back only to factories that say they can reuse it.
 */
public class CombinedAdapter extends BaseAdapter {

	private final Context context;
	private final List<ViewFactory> items;
	private final LayoutInflater inflater;

	public CombinedAdapter(Context context, List<ViewFactory> items) {
		this.context = context;
		// The list is held as passed, not copied. Changes to it need notifyDataSetChanged to show.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Each row gets its own view type, so a recycled view only returns to the position that
		// made it. max with 1 keeps the count at least 1 for an empty list, as the list view
		// requires.
		return Math.max(1, items.size());
	}

	@Override
	public int getItemViewType(int position) {
		// The type equals the position. With 3 factories, the types are 0, 1 and 2, matching the
		// count of 3 above.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewFactory factory = items.get(position);
		// A factory that is not reusable receives null and must inflate a new view.
		return factory.createView(context, factory.isReusable() ? convertView : null, inflater);
	}
}
