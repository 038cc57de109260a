/*
 * Updates the remaining-length display on each text change. It subtracts the GBK length of the
 * trimmed content from 163, and shows the tip and count only when that result goes negative.
 */
package com.netease.vshow.android.change.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.netease.vshow.android.change.parser.StringUtils;

class SendDynamicTextWatcher implements TextWatcher {
    final SendDynamicContentActivity activity;

    SendDynamicTextWatcher(SendDynamicContentActivity sendDynamicContentActivity) {
        this.activity = sendDynamicContentActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole field is re-read and trimmed rather than using s, so surrounding spaces do not
        // count. For example, a GBK length of 170 gives num -7, which is shown as "-7", while a
        // length of exactly 163 gives 0 and stays hidden.
        int num = 163 - StringUtils.getGbkLength(this.activity.contentEditText.getText().toString().trim());
        if (num < 0) {
            this.activity.countText.setText(String.valueOf(num));
            this.activity.tipText.setVisibility(View.VISIBLE);
            this.activity.countText.setVisibility(View.VISIBLE);
            return;
        }
        // At zero or above, both views are removed from layout again.
        this.activity.tipText.setVisibility(View.GONE);
        this.activity.countText.setVisibility(View.GONE);
    }
}
