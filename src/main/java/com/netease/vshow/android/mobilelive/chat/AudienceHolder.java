/*
 * Feeds a ListView with audience rows grouped by show type. setAudiences joins the non-null group
 * lists into one flat list and notifies the view. getItemViewType maps each entry's show type to
 * one of six view types. getView then inflates or reuses a row layout for that type and keeps its
 * child views in an AudienceHolder, CurrentUserHolder or HeaderHolder stored as the view tag.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

/**
 * Caches the nick, avatar and badge views of one type 1, 3, 4 or 5 row, stored as the row's tag.
 */
class AudienceHolder {
	final AudienceListAdapter owner;
	
	AudienceHolder(AudienceListAdapter audienceListAdapter) {
		this.owner = audienceListAdapter;
	}

	TextView nick;
	CircleImageView avatar;
	ImageView badge;
}
