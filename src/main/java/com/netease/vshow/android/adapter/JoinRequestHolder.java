/*
 * Keeps the avatar, name, message, extra, status text and action button views of one join request
 * row, plus its adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class JoinRequestHolder {
	CircleImageView avatar;
	TextView name;
	TextView message;
	TextView extra;
	TextView statusText;
	Button actionButton;
	final GroupInformAdapter adapter;
	
	public JoinRequestHolder(GroupInformAdapter adapter){
		this.adapter = adapter;
	}
}
