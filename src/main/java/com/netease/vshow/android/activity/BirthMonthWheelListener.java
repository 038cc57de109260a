/*
 * Keeps the month and year fields in step with the wheels when the month wheel turns, then has the
 * activity rebuild the day range.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class BirthMonthWheelListener implements OnWheelChangedListener{
    final MineEditBirthActivity activity;

    BirthMonthWheelListener(MineEditBirthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.birthMonth = newValue;
        // The year is read again from the year wheel, offset by minYear, so the day count uses the
        // year and month currently shown.
        activity.birthYear = activity.yearWheel.getCurrentItem() + MineEditBirthActivity.minYear;
        activity.updateDays(activity.birthYear, activity.monthWheel.getCurrentItem());
    }
}
