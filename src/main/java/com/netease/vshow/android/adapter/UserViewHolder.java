/*
 * Holds the avatar, nickname and level-badge views of one UserListAdapter row.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class UserViewHolder {
	
	final UserListAdapter adapter;
	
	CircleImageView avatar;
	TextView nick;
	ImageView levelBadge;
	
	UserViewHolder(UserListAdapter adapter){
		this.adapter = adapter;
	}
	
}
