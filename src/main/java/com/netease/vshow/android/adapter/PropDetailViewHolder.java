/*
 * Holds the image, name, price, description and divider views of one PropDetailAdapter row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PropDetailViewHolder {

	final PropDetailAdapter adapter;
	
	ImageView image;
	TextView name;
	TextView price;
	TextView description;
	ImageView divider;
	
	public PropDetailViewHolder(PropDetailAdapter adapter){
		this.adapter = adapter;
	}
	
}
