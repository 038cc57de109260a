/*
 * When the city wheel turns, it stores the chosen city, looks up its id under the current
 * province, loads that city's areas and reloads the area wheel on its first area.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDatabase;

class LocationCityWheelListener implements OnWheelChangedListener {
	final MineEditLocationActivity activity;
	LocationCityWheelListener(MineEditLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// An empty city list only clears the city, and the area wheel and area stay as they were.
		if(activity.cityList.size() == 0){
			activity.city = "";
		} else {
			activity.city = activity.cityList.get(newValue);
			activity.cityIndex = LocationDatabase.getCityIdOf(activity, activity.city, activity.provinceIndex);
			activity.areaList = LocationDatabase.getAreaNames(activity, activity.cityIndex);
			String[] areaArray = new String[activity.areaList.size()];
			// With no areas the wheel is given a single empty entry and the area is cleared.
			if(activity.areaList.size() == 0) {
				activity.areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[]{""}));
				activity.area = "";
			} else {
				activity.areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						activity.areaList.toArray(areaArray)));
				activity.areaWheel.setCurrentItem(0);
				activity.area = activity.areaList.get(0);
			}
		}
	}
}
