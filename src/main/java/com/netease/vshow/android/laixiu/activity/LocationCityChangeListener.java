/*
 * When the city wheel of MineEditLocationActivity moves, stores the chosen city, looks up its
 * index under the current province, and reloads the area list and area wheel from
 * LocationDatabase.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDatabase;

class LocationCityChangeListener implements OnWheelChangedListener {
    final MineEditLocationActivity activity;

    LocationCityChangeListener(MineEditLocationActivity param) {
        this.activity = param;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // If the province has no cities, the city is set to the empty string and the area list and
        // wheel are left as they were.
        if (activity.cities.size() == 0) {
            activity.cityId = "";
        } else {
            activity.cityId = activity.cities.get(newValue);
            activity.cityIndex = LocationDatabase.getCityIdOf(activity, activity.cityId, activity.provinceIndex);
            activity.areas = LocationDatabase.getAreaNames(activity, activity.cityIndex);
            String areas[] = new String[activity.areas.size()];
            if (activity.areas.size() == 0) {
                // An empty area list still gets a one-item adapter holding an empty string, and
                // its selection is not reset.
                activity.areaWheel.setViewAdapter(new ArrayWheelAdapter(activity, new String[]{""}));
            } else {
                activity.areaWheel.setViewAdapter(new ArrayWheelAdapter(activity, activity.areas.toArray(areas)));
                activity.areaWheel.setCurrentItem(0);
            }
        }
    }
}
