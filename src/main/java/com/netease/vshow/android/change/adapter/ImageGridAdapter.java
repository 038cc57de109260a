/*
 * ListView-style grid adapter over a list of TagEntity items. Each cell inflates item_tag_grid
 * once and caches its ImageView in an ImageGridHolder stored as the view tag. It then hands the
 * image, together with the item's label, value and count, to LocalImageLoader for display.
 */
package com.netease.vshow.android.change.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.TagEntity;
import com.netease.vshow.android.change.parser.LocalImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TagEntity> items;
	
	public ImageGridAdapter (Context context, List<TagEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of calling size() on
		// null.
		return items == null ? 0 : items.size();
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
		ImageGridHolder holder = null;
		// A recycled convertView already carries its holder, so the findViewById lookup runs only
		// once per cell view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tag_grid, null);
			holder = new ImageGridHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imgTag);
            convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}
		TagEntity item = items.get(position);
		LocalImageLoader.getInstance(context).display(holder.image, item.label, item.value, item.getCount());
		return convertView;
	}

}
