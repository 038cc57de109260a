package com.netease.vshow.android.adapter;

import android.graphics.drawable.Drawable;

import com.netease.vshow.android.utils.CenteredImageSpan;

/**
 * A badge icon inside the nickname line of ChatMessageAdapter2, centred on the text line.
 */
class BadgeImageSpan extends CenteredImageSpan {
	final ChatMessageAdapter2 adapter;

	BadgeImageSpan(ChatMessageAdapter2 adapter, Drawable drawable) {
		super(drawable);
		this.adapter = adapter;
	}
}
