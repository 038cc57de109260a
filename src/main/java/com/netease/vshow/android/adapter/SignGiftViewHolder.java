/*
 * Caches the picture and name views of a sign-in gift row; SignGiftAdapter stores it in the row's
 * tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 签到礼物列表
 */
class SignGiftViewHolder {
	ImageView image;
	TextView nameText;
	final SignGiftAdapter adapter;
		
	SignGiftViewHolder(SignGiftAdapter adapter) {
		this.adapter = adapter;
	}
}
