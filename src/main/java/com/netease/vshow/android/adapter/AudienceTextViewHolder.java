/*
 * Holds the single text view of one audience row.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class AudienceTextViewHolder {
	TextView textView;
	final AudienceAdapter adapter;
	AudienceTextViewHolder(AudienceAdapter adapter) {
		this.adapter = adapter;
	}
}
