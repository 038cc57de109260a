/*
 * Text watcher tied to LiveReadyActivity's titleInput; only afterTextChanged does any work,
 * measuring the whole text with StringUtils.getGbkLength and cutting at the cursor once it is over
 * 40.
 */
package com.netease.vshow.android.laixiu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.StringUtils;

/**
 * Keeps the live title within 40 GBK units, the limit validateTitle checks: a character typed past
 * it is removed again.
 */
class TitleTextWatcher implements TextWatcher {
    final LiveReadyActivity activity;

    TitleTextWatcher(LiveReadyActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        int length = StringUtils.getGbkLength(editable.toString());
        int selectionStart = activity.titleInput.getSelectionStart();
        int selectionEnd = activity.titleInput.getSelectionEnd();
        // A start of 0 would give a negative delete start, so nothing is cut then; e.g. with the
        // cursor at 12 the call is delete(11, 12), the character just typed, and since this edit
        // runs the watcher again it repeats until the length is 40 or less.
        if (selectionStart > 0 && length > 40) {
            editable.delete(selectionStart - 1, selectionEnd);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
