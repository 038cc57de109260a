/*
 * When the province wheel of MineEditLocationActivity moves to a different item, looks up that
 * province and its cities in LocationDatabase and rebuilds the city wheel. Reselecting the same
 * index does nothing.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDatabase;

class LocationProvinceChangeListener implements OnWheelChangedListener {
    final MineEditLocationActivity activity;

    LocationProvinceChangeListener(MineEditLocationActivity param) {
        this.activity = param;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (newValue != oldValue) {
            String prov;
            // The wheel index is shifted by one before the lookup, so item 0 is looked up as 1.
            activity.provinceId = LocationDatabase.getProvinceNameById(activity, newValue + 1);
            activity.provinceIndex = LocationDatabase.getProvinceIdOf(activity, activity.provinceId);
            activity.cities = LocationDatabase.getCityNames(activity, activity.provinceIndex);
            prov = "";
            String cities[] = new String[activity.cities.size()];
            if (activity.cities.size() == 0) {
                // An empty city list gets a one-item adapter holding an empty string, so the wheel
                // still has an item.
                activity.cityWheel.setViewAdapter(new ArrayWheelAdapter(activity, new String[]{prov}));
            } else {
                activity.cityWheel.setViewAdapter(new ArrayWheelAdapter(activity, activity.cities.toArray(cities)));
            }
            // The city wheel goes back to its first item and its item layout is invalidated. The
            // area wheel is not changed here.
            activity.cityWheel.setCurrentItem(0);
            activity.cityWheel.invalidateItemsLayout();
        }
    }
}
