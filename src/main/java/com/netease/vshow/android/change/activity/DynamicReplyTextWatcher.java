/*
 * After every edit, measures the trimmed reply with StringUtils.getGbkLength, shows what is left
 * of MAX_LENGTH in tvLimit, and enables btnSend to match.
 */
package com.netease.vshow.android.change.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.change.parser.StringUtils;

/**
 * Counts down the room left in a reply (GBK length of the trimmed text, like the moment text of
 * SendDynamicTextWatcher) and allows sending only within the limit.
 */
class DynamicReplyTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 40;
    final DynamicReplyActivity activity;

    DynamicReplyTextWatcher(DynamicReplyActivity activity) {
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
        // The remainder can go negative: a trimmed text measuring 45 shows -5.
        int num = MAX_LENGTH - StringUtils.getGbkLength(s.toString().trim());
        activity.tvLimit.setText(String.valueOf(num));
        // Both checks must hold: an empty field shows 40 left yet stays disabled, and a remainder
        // of -5 also disables sending.
        activity.btnSend.setEnabled(num >= 0 && s.toString().trim().length() > 0);
    }
}
