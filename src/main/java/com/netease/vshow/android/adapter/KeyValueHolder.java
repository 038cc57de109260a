/*
 * Caches the three views of a key-value row so that a recycled row skips findViewById; it belongs
 * to its KeyValueAdapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyValueHolder {
	final KeyValueAdapter owner;
	
	public LinearLayout container;
	public TextView keyText;
	public ImageView iconView;
	
	public KeyValueHolder(KeyValueAdapter owner) {
		this.owner = owner;
	}
}
