/*
 * Lists text entries in a two-sided layout: even positions align left and odd positions align
 * right. getView inflates or reuses one layout and caches its views in a SidedTextViewHolder tag.
 * Only each entry's value is shown.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.util.AbstractMap;

public class SidedTextAdapter extends BaseAdapter{
	
	private Context context;
	private SparseArray<AbstractMap.SimpleEntry<String, String>> entries;

	public SidedTextAdapter(Context context, SparseArray<AbstractMap.SimpleEntry<String, String>> entries) {
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		// SparseArray.get looks up by key, not by index, so the keys must run from 0 to size-1 for
		// positions to match.
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SidedTextViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2130903691, null);
			viewHolder = new SidedTextViewHolder(this);
			viewHolder.label = (TextView) convertView.findViewById(R.id.item_sided_text_label);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.item_sided_text_container);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SidedTextViewHolder) convertView.getTag();
		}
		
		// Example: position 0 aligns left and position 1 aligns right. Gravity is set on the
		// container's parent, which must be a LinearLayout for the cast to hold.
		if(position % 2 == 0) {
			((LinearLayout)viewHolder.container.getParent()).setGravity(Gravity.LEFT);
        } else {
        	((LinearLayout)viewHolder.container.getParent()).setGravity(Gravity.RIGHT);
        }
		
		// Shows only the entry's value; the key is not displayed.
		viewHolder.label.setText(entries.get(position).getValue());
		
		return convertView;
	}
	
}
