/*
 * Caches the medal, avatar, nick, score and divider views of one ranking row, stored as the row's
 * tag.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class ContributeRankHolder {
	final ContributeRankAdapter owner;
	
	ContributeRankHolder(ContributeRankAdapter adapter) {
		this.owner = adapter;
	}
	
	ImageView medal;
	CircleImageView avatar;
	TextView nick;
	TextView score;
	ImageView divider;
}
