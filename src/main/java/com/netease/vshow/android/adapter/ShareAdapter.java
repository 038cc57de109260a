/*
 * Shows share targets as rows of an icon and a label. Row views are recycled through a holder that
 * is built once per inflated view and kept in its tag.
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
import com.netease.vshow.android.entity.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with its argument.
	 */
	private List<ShareItem> items = new ArrayList<ShareItem>(0);
	private int textColor;

	public ShareAdapter(Context context, List<ShareItem> items, int textColor) {
		this.context = context;
		this.items = items;
		this.textColor = textColor;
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
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_item, null);
			ShareViewHolder holder = new ShareViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			// Text color is applied only when a row is first inflated and recycled rows keep it,
			// so textColor stays fixed for the adapter's lifetime.
			holder.label.setTextColor(textColor);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		ShareViewHolder holder = (ShareViewHolder) convertView.getTag();
		// Rows are filled only for positions inside the list.
		if (position < items.size()) {
			ShareItem item = items.get(position);
			holder.label.setText(item.getText());
			holder.icon.setImageResource(item.getResId());
		}
		return convertView;

	}

}
