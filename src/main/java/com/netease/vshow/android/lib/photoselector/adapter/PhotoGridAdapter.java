/*
 * Backs a grid of selected photo paths followed by one extra cell. getCount and getItem both treat
 * the position past the list as that extra cell, and getView either loads the path through the
 * shared ImageLoader or shows a fixed drawable there.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发布动态页的图片格：已选图片，最后一格为添加按钮
 */
public class PhotoGridAdapter extends ListBaseAdapter<String> {
	private final Context context;
	/**
	 * Held by reference, not copied, so edits the caller makes to this list are what later calls
	 * read.
	 */
	private final List<String> paths;

	public PhotoGridAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// One more than the path count: with 3 paths the grid has 4 cells, the extra one at
		// position 3.
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_photo, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		if (position < paths.size()) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.toUri(paths.get(position)), image);
		} else {
			// Cancels any load still pending for a recycled cell, so a photo request that finishes
			// late cannot overwrite the fixed image set next.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageResource(R.drawable.image_grid_adapter_display_options);
		}
		return convertView;
	}
}
