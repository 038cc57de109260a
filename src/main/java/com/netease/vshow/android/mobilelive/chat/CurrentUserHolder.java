/*
 * Caches the index, avatar, nick and mark views of one type 2 audience row.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.ImageView;
import android.widget.TextView;

class CurrentUserHolder {

	final AudienceListAdapter owner;
	
	CurrentUserHolder(AudienceListAdapter audienceListAdapter){
		this.owner = audienceListAdapter;
	}
	TextView index;
	ImageView avatar;
	TextView nick;
	ImageView mark;

}
