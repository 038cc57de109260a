/*
 * Sets the edited user's sex code to 1 when its button becomes checked. Unchecking leaves the code
 * as it is, and FemaleCheckListener sets 2 in the same way.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.CompoundButton;

class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MineEditActivity activity;

    MaleCheckListener(MineEditActivity param) {
        this.activity = param;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            activity.userInfo.setSex(1);
        }
    }
}
