/*
 * Checks the intro's length on every change. Within the limit, the counter is gray, the save
 * action is enabled and updateRemainingCount runs. Past the limit, the counter turns red, saving
 * is disabled and updateCharCount runs instead.
 */
package com.netease.vshow.android.laixiu.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.StringUtils;

class IntroTextWatcher implements TextWatcher {
    final MineEditIntroActivity activity;

    IntroTextWatcher(MineEditIntroActivity param) {
        this.activity = param;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // the intro is limited to 20 double-byte characters
        if (20 - StringUtils.getGbkLength(charsequence.toString()) / 2 >= 0) {
            activity.countText.setTextColor(Color.GRAY);
            activity.titleBar.setActionEnabled(true);
            activity.updateRemainingCount(charsequence.toString());
        } else {
            activity.countText.setTextColor(Color.RED);
            activity.titleBar.setActionEnabled(false);
            activity.updateCharCount(charsequence.toString());
        }
    }
}
