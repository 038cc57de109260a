/*
 * Makes ChatEmojiFragment's emoji panel visible. ChatEmojiFragment.onClick posts it 100 ms after
 * hiding the keyboard.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class ShowEmojiPanelRunnable implements Runnable{

    final ChatEmojiFragment fragment;

    ShowEmojiPanelRunnable(ChatEmojiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.emojiPanel.setVisibility(View.VISIBLE);
    }

}
