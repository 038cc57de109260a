/*
 * Caches the image and background views of one emoji cell so EmojiAdapter.getView can reuse them.
 */
package com.netease.vshow.android.change.adapter;

import android.view.View;
import android.widget.ImageView;

class EmojiViewHolder {

    final EmojiAdapter adapter;
    
    public ImageView imageView;
    public View backgroundView;

    EmojiViewHolder(EmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
