/*
 * Shows pairs of labels and counts, one row per label, using the item_fund_count layout with a
 * CountViewHolder cached in each row's tag. The two arrays are matched by index. The count shown
 * is the stored value minus one, followed by "张".
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class CountAdapter extends BaseAdapter  {
	Context context;
	/**
	 * labels and counts are read at the same index, so counts must have at least as many entries
	 * as labels.
	 */
	String[] labels;
	int[] counts;

	public CountAdapter(Context context, String[] labels, int[] counts) {
		this.context = context;
		this.labels = labels;
		this.counts = counts;
	}

	@Override
	public int getCount() {
		// A null labels array gives zero rows instead of throwing.
		return labels != null ? labels.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		CountViewHolder holder;
		
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			holder = new CountViewHolder(this);
			view = inflater.inflate(R.layout.item_fund_count, null);
			holder.name = (TextView) view.findViewById(2131560906);
			holder.count = (TextView) view.findViewById(R.id.count);
			
			view.setTag(holder);
		}else{
			holder = (CountViewHolder)view.getTag();
		}
		
		holder.name.setText(labels[position]);
		// The stored count is shown less one; for example, counts[position] = 3 displays "2张".
		holder.count.setText((counts[position]-1)+"张");
		
		return view;
	}

	

}
