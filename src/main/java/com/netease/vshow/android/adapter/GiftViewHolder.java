/*
 * Caches the picture, name, price and badge views of one gift row, so a recycled row can be
 * refilled without looking them up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * gift View holder
 */
class GiftViewHolder {
	
	ImageView giftImage;
	TextView nameText;
	TextView priceText;
	ImageView badgeIcon;
	final SVipMallGiftAdapter adapter;

	GiftViewHolder(SVipMallGiftAdapter adapter) {
		this.adapter = adapter;
	}
}
