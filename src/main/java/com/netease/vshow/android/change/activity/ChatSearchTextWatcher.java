/*
 * Feeds the trimmed search text to the activity's search after every edit; the before-change and
 * on-change callbacks do nothing.
 */
package com.netease.vshow.android.change.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the loaded users again each time the search text changes.
 */
class ChatSearchTextWatcher implements TextWatcher {
    final ChatSearchActivity activity;

    ChatSearchTextWatcher(ChatSearchActivity activity) {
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
        // This runs on each edit, including one that empties the field, so search is also called
        // with the empty string.
        activity.search(s.toString().trim());
    }
}
