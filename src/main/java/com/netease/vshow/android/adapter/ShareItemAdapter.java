/*
 * Lists share targets; each row shows a text and a drawable taken from a ShareItem. getView
 * inflates a row only when none is recycled and stores a ShareItemHolder as its tag. It then sets
 * both views from the item at that position.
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

public class ShareItemAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list, which is kept by reference.
	 */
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
		View view = null;
		// The inflater is fetched from the context's system service on every call, recycled rows
		// included.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ShareItemHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.chat_nearby_share_item, null);
			holder = new ShareItemHolder(this);
			holder.text = (TextView) view.findViewById(R.id.share_item_text);
			holder.image = (ImageView) view.findViewById(R.id.share_item_img);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ShareItemHolder) view.getTag();
		}
		ShareItem item = items.get(position);
		holder.text.setText(item.getText());
		// getResId must name a drawable resource, because setImageResource loads it as one.
		holder.image.setImageResource(item.getResId());
		return view;
	}

}
