/*
 * Copies the input field's focus state into ChatEmojiFragment.inputFocused and hides the emoji
 * panel whenever the input field gains focus.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class InputFocusChangeListener implements View.OnFocusChangeListener {

    final ChatEmojiFragment fragment;

    InputFocusChangeListener(ChatEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.inputFocused = hasFocus;
        if (hasFocus) {
            this.fragment.emojiPanel.setVisibility(View.GONE);
        }
    }

}
