/*
 * Lists share targets, each row showing a ShareItem's text label and icon resource. getView
 * inflates or reuses one layout and caches its views in a ShareItemHolder tag. The list passed to
 * the constructor replaces the empty default and must be non-null.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareItemAdapter extends BaseAdapter {
	private List<ShareItem> items = new ArrayList<ShareItem>(0);
	private Context context;

	public ShareItemAdapter(Context context, List<ShareItem> items) {
		this.context = context;
		this.items = items;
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
		ShareItemHolder holder;
		// The inflater is fetched on every call, although it is used only when no recycled view
		// exists.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(2130903693, null);
			holder = new ShareItemHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ShareItemHolder) convertView.getTag();
		}

		// If the position is out of range, the row keeps whatever a recycled view last showed,
		// rather than throwing.
		if (position < items.size()) {
			final ShareItem rs = items.get(position);
			holder.label.setText(rs.getText());
			holder.icon.setImageResource(rs.getResId());
		}
		return convertView;
	}
}
