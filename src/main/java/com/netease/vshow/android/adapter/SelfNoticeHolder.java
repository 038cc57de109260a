/*
 * Keeps the avatar and content views of a notice row about the current user, plus its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class SelfNoticeHolder {
	CircleImageView avatar;
	TextView content;
	final GroupInformAdapter adapter;
	
	public SelfNoticeHolder(GroupInformAdapter adapter){
		this.adapter = adapter;
	}
}
