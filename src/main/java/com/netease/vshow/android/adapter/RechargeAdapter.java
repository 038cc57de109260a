/*
 * Recharge option list with one highlighted row. setItems and setSelectedIndex each replace their
 * state and refresh the list. getView fills each item's money and coin amounts into a
 * string-resource template and marks the row whose position matches the selected index.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.RechargeItem;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Position of the highlighted row. It starts at 0, so the first item is highlighted until a
	 * caller sets another index.
	 */
	private int selectedIndex;
	/**
	 * Empty until setItems is called, so getCount returns 0 before any data arrives.
	 */
	private ArrayList<RechargeItem> items = new ArrayList<RechargeItem>(0);

	public RechargeAdapter(Context ctx) {
		this.context = ctx;
	}

	public void setSelectedIndex(int value) {
		this.selectedIndex = value;
		notifyDataSetChanged();
	}

	public void setItems(ArrayList<RechargeItem> items)
	{
		this.items = items;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RechargeItemHolder holder;
		if(view == null)
		{
			holder = new RechargeItemHolder(this);
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adapter_rechareg_item, null);
			holder.textView = (TextView) view.findViewById(R.id.textView);
			holder.iconView = (ImageView) view.findViewById(R.id.iconView);
			view.setTag(holder);
		}
		else
		{
			holder = (RechargeItemHolder) view.getTag();
		}

		RechargeItem item = items.get(position);

		String template = context.getResources().getString(R.string.recharge_hint);
		// Removes ".0" from the money text, so a value that prints as 30.0 shows as 30.
		String value = "" + String.valueOf(item.getMoney()).replace(".0", "");
		String boCoin = "" + item.getBoCoin();
		// The recharge_hint template contains the placeholders MONEY and BOCOIN, which are
		// replaced by these two values.
		template = template.replace("MONEY", value).replace("BOCOIN", boCoin);

		holder.textView.setText(template);

		// Both views get an explicit selected state on every bind, so a recycled row does not keep
		// the highlight from its previous position.
		if(position == selectedIndex)
		{
			holder.textView.setSelected(true);
			holder.iconView.setSelected(true);
		}
		else
		{
			holder.textView.setSelected(false);
			holder.iconView.setSelected(false);
		}

		return view;
	}

}
