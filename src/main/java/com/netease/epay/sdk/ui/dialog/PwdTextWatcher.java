/*
 * Updates the long-password field's decoration as its text changes; only onTextChanged does any
 * work.
 */
package com.netease.epay.sdk.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.netease.epay.sdk.R;

class PwdTextWatcher implements TextWatcher {
    final LongPwdFragment owner;

    PwdTextWatcher(LongPwdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Empty or null text shows the tips view and strips the drawables; any text hides the tips
        // and puts the cleanup icon at the right end of the field.
        if (s == null || s.length() == 0) {
            owner.tipsView.setVisibility(View.VISIBLE);
            owner.pwdInput.setCompoundDrawables(null, null, null, null);
        } else {
            owner.tipsView.setVisibility(View.GONE);
            owner.pwdInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    owner.getResources().getDrawable(R.drawable.epaysdk_icon_cleanup),
                    null);
        }
    }
}
