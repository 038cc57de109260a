package com.netease.vshow.android.adapter;

import android.widget.TextView;

class TextViewHolder2 {
	TextView textView;
	final AudienceAdapter adapter;
	TextViewHolder2(AudienceAdapter adapter) {
		this.adapter = adapter;
	}
}
