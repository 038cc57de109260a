/*
 * Updates MineEditBirthActivity when the month wheel moves, then asks it to rebuild the day range
 * for the chosen year and month.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class BirthMonthChangeListener implements OnWheelChangedListener {
    final MineEditBirthActivity activity;

    BirthMonthChangeListener(MineEditBirthActivity param) {
        this.activity = param;
    }

    @Override
    public void onChanged(AbstractWheel abstractwheel, int oldValue, int newValue) {
        // The month is stored as the raw zero-based wheel index, unlike the day. The year is read
        // again from the year wheel as MIN_YEAR plus its index.
        activity.month = newValue;
        activity.year = MineEditBirthActivity.MIN_YEAR + activity.yearWheel.getCurrentItem();
        activity.updateDays(activity.year, activity.monthWheel.getCurrentItem());
    }
}
