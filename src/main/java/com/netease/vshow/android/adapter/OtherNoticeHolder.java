/*
 * Keeps the avatar, name and content views of a notice row about another user, plus its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class OtherNoticeHolder {
	CircleImageView avatar;
	TextView name;
	TextView content;
	final GroupInformAdapter adapter;

	public OtherNoticeHolder(GroupInformAdapter adapter){
		this.adapter = adapter;
	}
}
