/*
 * Adapter that renders the string popup's items as one text row each, reading the popup's list
 * directly so it always reflects that list's current contents.
 */
package com.netease.vshow.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;

class StringListAdapter extends BaseAdapter {
	final StringListPopup popup;

	StringListAdapter(StringListPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return popup.items.size();
	}

	@Override
	public Object getItem(int position) {
		return popup.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(popup.context).inflate(
					2130903448, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.itemString);
		// Positions past the end of the list get an empty row rather than an exception.
		if (position >= popup.items.size()) {
			textView.setText("");
			return convertView;
		}
		// The concatenation turns a null entry into the text "null".
		textView.setText("" + popup.items.get(position));
		return convertView;
	}
}
