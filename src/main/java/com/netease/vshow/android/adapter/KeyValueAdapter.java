/*
 * List adapter that renders a SparseArray of string pairs as one row per entry, showing each
 * entry's value in the row's key text view. Each row is inflated once and then recycled through a
 * KeyValueHolder stored as its tag.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.util.AbstractMap;

public class KeyValueAdapter extends BaseAdapter {
	private Context context;
	/**
	 * getItem and getView call get(position), which looks up a key rather than an index. Rows
	 * therefore resolve only when the keys run from 0 to size-1; a missing key yields null.
	 */
	private SparseArray<AbstractMap.SimpleEntry<String, String>> entries;
	
	public KeyValueAdapter(Context context, SparseArray<AbstractMap.SimpleEntry<String, String>> entries) {
		this.context = context;
		this.entries = entries;
	}
	
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		KeyValueHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_key_value_item, null);

			holder = new KeyValueHolder(this);
			
			holder.keyText = (TextView) view.findViewById(R.id.keyTextView);
			holder.iconView = (ImageView) view.findViewById(R.id.arrowImageView);
			holder.container = (LinearLayout) view.findViewById(R.id.keyValueContainerView);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (KeyValueHolder) view.getTag();
		}

		// The entry's value, not its key, fills keyText. The icon and container views are looked
		// up but not changed here.
		holder.keyText.setText(this.entries.get(position).getValue());
		return view;
	}

}
