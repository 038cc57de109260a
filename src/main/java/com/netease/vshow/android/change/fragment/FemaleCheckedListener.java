/*
 * Sets the edited profile's sex to 2 when the female option becomes checked; unchecking changes
 * nothing, and nothing happens before profile data is loaded.
 */
package com.netease.vshow.android.change.fragment;

import android.widget.CompoundButton;

class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final HomeMineEditFragment fragment;

    FemaleCheckedListener(HomeMineEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (fragment.userInfo != null) {
                fragment.userInfo.setSex(2);
            }
        }
    }
}
