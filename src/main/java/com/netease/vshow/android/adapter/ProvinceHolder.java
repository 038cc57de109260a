/*
 * Holds one province row's background and name views, plus the adapter that owns it, for reuse
 * across recycled rows.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

public class ProvinceHolder {
	final ProvinceAdapter adapter;

	public ProvinceHolder(ProvinceAdapter adapter) {
		this.adapter = adapter;
	}
	
	public View backgroundView;
	public TextView nameView;
}
