/*
 * Keeps a reference to ChatEmojiFragment and is set as the click listener of its hide button.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class EmojiButtonClickListener implements View.OnClickListener {
    final ChatEmojiFragment fragment;

    EmojiButtonClickListener(ChatEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }

}
