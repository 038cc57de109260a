/*
 * Keeps the private letter send button in step with the text field after every edit; only
 * afterTextChanged acts, and the other two callbacks are empty.
 */
package com.netease.vshow.android.change.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Allows sending a private letter only while the input holds more than blanks.
 */
class ChatInputWatcher implements TextWatcher {
    final ChatPrivateLetterActivity activity;

    ChatInputWatcher(ChatPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means that input of only spaces, such as "   ", leaves the button
        // disabled, just as an empty field does.
        activity.binding.sendText.setEnabled(s.toString().trim().length() > 0);
    }
}
