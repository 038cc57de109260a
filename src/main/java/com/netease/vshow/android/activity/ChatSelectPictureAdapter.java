/*
 * Builds the cells of a picture-picking grid from two lists it holds by reference: every picture
 * path, and the paths already chosen. Position 0 is always a fixed camera cell, and positions from
 * 1 up map to pictures[position - 1], so the count and item lookups are both shifted by one.
 * Picture cells load the local file through ImageLoader and are dimmed when their path is in the
 * chosen list.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Cells of ChatSelectPictureActivity's grid: a camera cell, then the pictures of the shown folder (selected ones
 * dimmed).
 */
class ChatSelectPictureAdapter extends BaseAdapter {
	final Context context;
	final List<String> pictures;
	final List<String> selected;

	ChatSelectPictureAdapter(Context context, List<String> pictures, List<String> selected) {
		this.context = context;
		this.pictures = pictures;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		// One extra cell for the camera, so an empty picture list still yields the camera cell
		// alone.
		return pictures.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : pictures.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are square at a third of the grid width, e.g. 1080 px gives 360. Before layout the
		// parent width is 0, so a 200 px fallback is used.
		int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
		if (position == 0) {
			TextView camera = new TextView(context);
			camera.setGravity(Gravity.CENTER);
			camera.setText(R.string.chat_select_picture_camera);
			camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
			return camera;
		}
		// A camera TextView handed back as convertView is not reused here, so picture cells are
		// always ImageViews.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String path = pictures.get(position - 1);
		ImageLoader.getInstance().displayImage("file://" + path, image);
		// The filter is set on both branches because a recycled view may still carry the dim from
		// an earlier selected path; argb(120, 0, 0, 0) is a half-transparent black.
		image.setColorFilter(selected.contains(path) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
		return image;
	}
}
