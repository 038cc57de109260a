/*
 * Caches the emoji image view of one recycled EmojiAdapter cell.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;

class EmojiViewHolder {
	final EmojiAdapter adapter;

	EmojiViewHolder(final EmojiAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView emojiImage;
}
