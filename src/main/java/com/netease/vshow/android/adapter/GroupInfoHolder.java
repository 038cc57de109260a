/*
 * Caches the avatar, name, member count and max size views of one group row, plus its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class GroupInfoHolder {
	CircleImageView avatar;
	TextView name;
	TextView memberCount;
	TextView maxSize;
	final GroupInfoAdapter adapter;
	
	public GroupInfoHolder(GroupInfoAdapter adapter){
		this.adapter = adapter;
	}
}
