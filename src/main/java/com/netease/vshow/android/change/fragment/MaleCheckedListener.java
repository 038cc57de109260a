/*
 * Sets the edited profile's sex to 1 when the male option becomes checked; unchecking changes
 * nothing, and nothing happens before profile data is loaded.
 */
package com.netease.vshow.android.change.fragment;

import android.widget.CompoundButton;

/**
 * 性别-男选择事件
 * 
 */
class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final HomeMineEditFragment fragment;

    MaleCheckedListener(HomeMineEditFragment fragment) {
       this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (fragment.userInfo != null) {
                fragment.userInfo.setSex(1);
            }
        }
    }
}
