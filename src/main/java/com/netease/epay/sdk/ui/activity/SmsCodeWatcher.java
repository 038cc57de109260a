/*
 * Enables the done button of AddCard3SmsActivity only while the code field holds non-blank text.
 */
package com.netease.epay.sdk.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入了验证码才能点完成
 */
class SmsCodeWatcher implements TextWatcher {

    final AddCard3SmsActivity activity;

    SmsCodeWatcher(AddCard3SmsActivity activity) {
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
        // doneButton may not be assigned yet when text changes; then the change is ignored.
        // Whitespace-only input counts as empty after trim.
        if (activity.doneButton != null) {
            activity.doneButton.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
