/*
 * Cache of the grid cell's ImageView, kept as the cell view's tag.
 */
package com.netease.vshow.android.change.adapter;

import android.widget.ImageView;

class ImageGridHolder {
	ImageView image;
}
