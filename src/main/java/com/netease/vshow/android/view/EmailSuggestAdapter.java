/*
 * Adapter behind the registration email field's suggestion drop-down, showing one text row per
 * entry of the suggestions list that the text watcher fills and the filter hands back, with a
 * single filter created on first request and reused.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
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

class EmailSuggestAdapter extends BaseAdapter implements Filterable {
	final RegisterAutoComplete autoComplete;
	List<String> suggestions;
	private Context context;
	private EmailFilter filter;

	public EmailSuggestAdapter(RegisterAutoComplete autoComplete, Context context) {
		super();
		this.autoComplete = autoComplete;
		this.context = context;
		this.suggestions = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return suggestions == null ? 0 : suggestions.size();
	}

	@Override
	public Filter getFilter() {
		// Created lazily and kept, so every call returns the same filter instance.
		if (filter == null) {
			filter = new EmailFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return suggestions == null ? null : suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView text = null;

		// Only new rows are inflated; a recycled convertView is already the text view, so the cast
		// below holds for both paths.
		if (convertView == null) {
			view = LayoutInflater.from(
					autoComplete.getContext()).inflate(
					2130903142, null);
			text = (TextView) view.findViewById(R.id.emailTip);
			// the item text view itself is used as the row view
			view = text;
			text.setTextColor(Color.BLACK);
			text.setTextSize(15);
		}
		text = (TextView) view;

		text.setText(suggestions.get(position));
		// The color and size set here apply to every row, new or recycled, and override the values
		// set for new rows above.
		text.setTextColor(autoComplete.getResources().getColor(
				2131492999));
		text.setTextSize(12);
		return text;
	}

}
