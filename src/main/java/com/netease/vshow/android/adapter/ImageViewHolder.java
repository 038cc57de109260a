/*
 * Caches the single ImageView of one grid cell built by ImageGridAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	
	final ImageGridAdapter adapter;
	
	ImageView image;
	
	ImageViewHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}
	
}
