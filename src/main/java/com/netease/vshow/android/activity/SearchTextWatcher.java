/*
 * Only onTextChanged acts; the before and after callbacks are left empty. Each change passes the
 * whole current text, not just the edited range.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the search text to the activity, which schedules the search.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // toString gives an immutable String, so later edits of the field do not change what the
        // activity received.
        activity.onQueryChanged(s.toString());
    }
}
