/*
 * Holds the image view of one grid cell, kept in the cell's tag, together with the adapter that
 * made it.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.widget.ImageView;

class ImageHolder {

	final ImageGridAdapter adapter;
	ImageView imageView;

	ImageHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

}
