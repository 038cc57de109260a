/*
 * Reacts to the year wheel in MineEditBirthActivity. It stores the new year, narrows or restores
 * the month wheel's range, and then has the day wheel rebuilt for the resulting year and month.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

class BirthYearChangeListener implements OnWheelChangedListener {
    final MineEditBirthActivity activity;

    BirthYearChangeListener(MineEditBirthActivity param) {
        this.activity = param;
    }

    @Override
    public void onChanged(AbstractWheel abstractwheel, int i, int j) {
        activity.year = MineEditBirthActivity.MIN_YEAR + j;
        Calendar calendar = Calendar.getInstance();
        // in the current year only the months up to now can be picked
        if (activity.year == calendar.get(Calendar.YEAR)) {
            // The month range ends at the current month. In April, for example, Calendar.MONTH is
            // 3, so the wheel offers 1 to 4, and the selection goes back to the first item.
            activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 1 + calendar.get(Calendar.MONTH)));
            activity.monthWheel.setCurrentItem(0);
            activity.month = activity.monthWheel.getCurrentItem();
        } else {
            // When leaving a year, the old index i gives the previous year. Only when that was the
            // current year is the full range of 1 to 12 restored; otherwise the wheel keeps its
            // adapter and selection.
            activity.initialYear = MineEditBirthActivity.MIN_YEAR + i;
            if (activity.initialYear == calendar.get(Calendar.YEAR)) {
                activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 12));
            }
            activity.month = activity.monthWheel.getCurrentItem();
        }
        activity.updateDays(activity.year, activity.monthWheel.getCurrentItem());
    }
}
