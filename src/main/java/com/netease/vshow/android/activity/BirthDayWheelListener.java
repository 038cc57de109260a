/*
 * Stores the picked day of month when the day wheel turns, turning the zero-based wheel index into
 * a day number, so index 0 becomes day 1.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class BirthDayWheelListener implements OnWheelChangedListener{
    final MineEditBirthActivity activity;

    BirthDayWheelListener(MineEditBirthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.birthDay = newValue + 1;
    }
}
