/*
 * Keeps the group chat send button in step with the text field; only afterTextChanged acts.
 */
package com.netease.vshow.android.change.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Allows sending a group message only while the input holds more than blanks.
 */
class GroupInputWatcher implements TextWatcher {
    final ChatGroupActivity activity;

    GroupInputWatcher(ChatGroupActivity activity) {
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
        // Trimming first means a field of only blanks, like an empty one, leaves sending disabled.
        activity.binding.sendText.setEnabled(s.toString().trim().length() > 0);
    }
}
