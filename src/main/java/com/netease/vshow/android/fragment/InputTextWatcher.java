/*
 * Text watcher for ChatEmojiFragment's input that hides the emoji panel after an edit leaves text
 * in the field while the input has focus.
 */
package com.netease.vshow.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the input closes the emoji panel.
 */
class InputTextWatcher implements TextWatcher {

    final ChatEmojiFragment fragment;

    InputTextWatcher(ChatEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An edit that empties the field, or any edit while the input is unfocused, leaves the
        // panel as it is.
        if (s.length() > 0 && fragment.inputFocused) {
            fragment.emojiPanel.setVisibility(View.GONE);
        }
    }
}
