/*
 * Caches a recharge row's text and icon views; RechargeAdapter sets them when it inflates the row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RechargeItemHolder {
	final RechargeAdapter owner;
	TextView textView;
	ImageView iconView;
	
	RechargeItemHolder(RechargeAdapter owner) {
		this.owner = owner;
	}
}
