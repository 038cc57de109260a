/*
 * Sets the edited user's sex code to 2 when its button becomes checked. Unchecking leaves the code
 * as it is, and MaleCheckListener sets 1 in the same way.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.CompoundButton;

class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MineEditActivity activity;

    FemaleCheckListener(MineEditActivity param) {
        this.activity = param;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            activity.userInfo.setSex(2);
        }
    }
}
