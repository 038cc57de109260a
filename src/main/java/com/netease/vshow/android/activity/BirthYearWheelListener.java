/*
 * Reacts to the year wheel: it stores the year, limits the month wheel to past months when the
 * current year is picked, restores all twelve months when leaving it, then refreshes the days.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

class BirthYearWheelListener implements OnWheelChangedListener{
    final MineEditBirthActivity activity;

    BirthYearWheelListener(MineEditBirthActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.birthYear = MineEditBirthActivity.minYear + newValue;
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 gives the last month offered; in May it is 4, so
        // months 1 to 5 are shown, and the wheel resets to the first.
        if (activity.birthYear == cal.get(Calendar.YEAR)) {
            activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, cal.get(Calendar.MONTH) + 1));
            activity.monthWheel.setCurrentItem(0);
            activity.birthMonth = activity.monthWheel.getCurrentItem();
        } else {
            // selectedYear is the year being left; only when that was the current year does the
            // month wheel get its full 1 to 12 range back.
            activity.selectedYear = MineEditBirthActivity.minYear + oldValue;
            if (activity.selectedYear == cal.get(Calendar.YEAR)) {
                activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 12));
            }
            activity.birthMonth = activity.monthWheel.getCurrentItem();
        }
        activity.updateDays(activity.birthYear, activity.monthWheel.getCurrentItem());
    }
}
