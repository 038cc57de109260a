/*
 * Caches the label and container views of one two-sided text row.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

public class SidedTextViewHolder {
	final SidedTextAdapter adapter;
	public TextView label;
	public LinearLayout container;
	
	public SidedTextViewHolder(SidedTextAdapter adapter) {
		this.adapter = adapter;
	}
}
