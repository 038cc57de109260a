/*
 * Caches the icon, title and subtitle views of one benefit row so that BenefitListAdapter can
 * rebind it without looking them up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BenefitViewHolder {
	
	final BenefitListAdapter adapter;
	
	ImageView icon;
	TextView title;
	TextView subtitle;
	
	BenefitViewHolder(BenefitListAdapter adapter){
		this.adapter = adapter;
	}
	
}
