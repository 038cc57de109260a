/*
 * Caches one lucky-money row's avatar, name, badge and check views, which LuckyMoneyAdapter fills
 * when it inflates the row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LuckyMoneyHolder {
	final LuckyMoneyAdapter owner;
	
	ImageView avatarView;
	TextView nameText;
	ImageView badgeView;
	ImageView checkView;
	
	LuckyMoneyHolder(LuckyMoneyAdapter owner) {
		this.owner = owner;
	}
}
