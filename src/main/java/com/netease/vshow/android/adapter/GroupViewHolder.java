package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

/**
 * Caches row views so recycled rows skip findViewById.
 */
public class GroupViewHolder {
	final GroupInfoAdapter2 adapter;

	public GroupViewHolder(final GroupInfoAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	public CircleImageView avatarView;
	public TextView nameView;
	public View divider;
	public View bottomDivider;
}
