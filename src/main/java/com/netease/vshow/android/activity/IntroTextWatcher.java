/*
 * Watches the introduction text as it changes: it colours the counter, enables or disables the
 * confirm button, and updates the counter message according to whether the text fits the limit.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.StringUtils;

class IntroTextWatcher implements TextWatcher{
    final MineEditIntroActivity activity;

    IntroTextWatcher(MineEditIntroActivity activity){
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The getGbkLength result is halved with integer division, so a length of 61 gives 30 and
        // still passes, while 62 gives 31, turns the counter red and disables confirm.
        if (30 - StringUtils.getGbkLength(arg0.toString()) / 2 >= 0) {
            activity.countText
                    .setTextColor(activity
                            .getResources()
                            .getColor(
                                    R.color.white));
            activity.confirmButton.setEnabled(true);
            activity.showRemaining(arg0.toString());
        } else {
            activity.countText.setTextColor(activity.getResources().getColor(
                    R.color.red));
            activity.confirmButton.setEnabled(false);
            activity.showCountLimited(arg0.toString());
        }
    }
}
