/*
 * Adds only a reference to the adapter. Sizing and drawing come from CenteredImageSpan.
 */
package com.netease.vshow.android.adapter;

import android.graphics.drawable.Drawable;

import com.netease.vshow.android.utils.CenteredImageSpan;

/**
 * A badge icon inside the nickname line of GroupChatMessageAdapter, centred on the text line.
 */
class BadgeImageSpan extends CenteredImageSpan {
	final GroupChatMessageAdapter adapter;

	BadgeImageSpan(GroupChatMessageAdapter adapter, Drawable drawable) {
		super(drawable);
		this.adapter = adapter;
	}
}
