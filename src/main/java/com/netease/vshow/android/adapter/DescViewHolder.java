/*
 * Keeps the TextView of one gift description row; SignGiftDescAdapter stores it in the row's tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

/**
 * 签到礼物描述列表
 */
class DescViewHolder {
	TextView text;
	final SignGiftDescAdapter adapter;
				
	DescViewHolder(SignGiftDescAdapter adapter) {
		this.adapter = adapter;
	}
}
