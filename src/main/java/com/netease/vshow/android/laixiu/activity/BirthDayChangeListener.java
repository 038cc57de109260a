/*
 * Keeps MineEditBirthActivity's day field in step with the day wheel, whose items are numbered
 * from zero.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class BirthDayChangeListener implements OnWheelChangedListener {
    final MineEditBirthActivity activity;

    BirthDayChangeListener(MineEditBirthActivity param) {
        this.activity = param;
    }

    @Override
    public void onChanged(AbstractWheel abstractwheel, int oldValue, int newValue) {
        // Item index 0 is day 1, so picking the fifth item stores 5.
        activity.day = newValue + 1;
    }
}
