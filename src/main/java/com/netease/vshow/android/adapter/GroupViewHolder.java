/*
 * Caches the avatar, name and two divider views of one row for ChatGroupAdapter, in the same shape
 * as the member-row holder.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class GroupViewHolder {
	final ChatGroupAdapter adapter;

	public GroupViewHolder(final ChatGroupAdapter adapter) {
		this.adapter = adapter;
	}
	
	public CircleImageView avatarView;
	public TextView nameView;
	public View divider;
	public View bottomDivider;
}
