/*
 * Caches the views of one member row; GroupMemberAdapter sets all six fields right after inflating
 * the row and keeps the holder in the row's tag for reuse.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class GroupMemberViewHolder {
	final GroupMemberAdapter adapter;

	public GroupMemberViewHolder(final GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	public CircleImageView avatarView;
	public TextView nameView;
	public ImageView typeView;
	public ImageView wealthView;
	
	public View divider;
	public View bottomDivider;
}
