/*
 * Lists name and count pairs from two parallel arrays, one row per name. Each row keeps a
 * NameCountHolder in its tag.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class NameCountAdapter extends BaseAdapter {

	Context context;
	String[] names;
	/**
	 * Must be at least as long as names, because getCount checks only names.
	 */
	int[] counts;

	public NameCountAdapter(Context context, String[] names, int[] counts) {
		this.context = context;
		this.names = names;
		this.counts = counts;
	}

	public int getCount() {
		// A null names array gives an empty list.
		if (this.names != null) {
			return this.names.length;
		}
		return 0;
	}

	public Object getItem(int position) {

		return this.names[position];
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		NameCountHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new NameCountHolder(this);
			convertView = inflater.inflate(R.layout.lx_name_count_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.lx_name_count_name);
			holder.countText = (TextView) convertView
					.findViewById(R.id.lx_name_count_count);
			convertView.setTag(holder);
		} else {

			holder = (NameCountHolder) convertView.getTag();

		}
		holder.nameText.setText(this.names[position]);
		// Shows one less than the stored count, followed by 张. For example, a count of 5 shows
		// "4张".
		holder.countText.setText(String.valueOf(this.counts[position] - 1)
				+ "张");
		return convertView;
	}

}
