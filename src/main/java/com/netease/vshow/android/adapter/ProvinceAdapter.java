/*
 * Lists provinces by short name and styles each row as selected or not from its ProvinceInfo flag.
 * The list is given once to the constructor, and getView reuses rows through a ProvinceHolder tag
 * and restyles each row on every call.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The constructor replaces this empty list at once with its argument, which is used as given.
	 */
	private List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();

	public ProvinceAdapter(Context context, List<ProvinceInfo> provinces) {
		this.context = context;
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceInfo provinceInfo = provinces.get(position);
		ProvinceHolder holder;
		// Inflates the row and looks up its views only for a new row, and a recycled row returns
		// its holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_province, null);
			holder = new ProvinceHolder(this);
			holder.backgroundView = convertView.findViewById(R.id.province_bg);
			holder.nameView = (TextView) convertView.findViewById(R.id.province_name);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceHolder) convertView.getTag();
		}

		holder.nameView.setText(provinceInfo.getShortName());
		// Both branches set the background and text colour, so a recycled row never keeps the
		// previous province's selection look.
		if (provinceInfo.isSelected()) {
			holder.backgroundView
					.setBackgroundResource(R.drawable.groupitems_city_selected);
			holder.nameView.setTextColor(Color.WHITE);
		} else {
			holder.backgroundView
					.setBackgroundResource(R.drawable.groupitems_city);
			holder.nameView.setTextColor(Color.parseColor("#5c5c5c"));
		}

		return convertView;
	}
}
