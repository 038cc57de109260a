/*
 * Handles focus changes on the input. The emojiVisible flag simply mirrors the focus state;
 * gaining focus hides emojiPanel, while losing focus leaves the panel as it is.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final EmojiInputFragment owner;

    InputFocusListener(EmojiInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.emojiVisible = hasFocus;
        if (owner.emojiVisible) {
            owner.emojiPanel.setVisibility(View.GONE);
        }
    }

}
