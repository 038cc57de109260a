/*
 * Stores the area chosen on the area wheel of MineEditLocationActivity by reading the activity's
 * areas list at the wheel index. When that list is empty, the area becomes the empty string.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class LocationDistrictChangeListener implements OnWheelChangedListener {
    final MineEditLocationActivity activity;

    LocationDistrictChangeListener(MineEditLocationActivity param) {
        this.activity = param;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (activity.areas.size() > 0) {
            activity.areaId = activity.areas.get(newValue);
        } else {
            activity.areaId = "";
        }
    }
}
