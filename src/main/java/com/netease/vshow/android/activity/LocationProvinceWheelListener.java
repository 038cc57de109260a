/*
 * When the province wheel moves to a new row, it looks up that province, loads its cities into the
 * city wheel and sends the city wheel back to its first row.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;
import com.netease.vshow.android.lib.spinnerwheel.adapters.ArrayWheelAdapter;
import com.netease.vshow.android.utils.LocationDatabase;

class LocationProvinceWheelListener implements OnWheelChangedListener {
	final MineEditLocationActivity activity;
	LocationProvinceWheelListener(MineEditLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Wheel rows start at 0 while province ids start at 1, so row 0 reads province 1; the name
		// is then mapped back to the id used to load cities.
		if (newValue != oldValue) {
			activity.province = LocationDatabase.getProvinceNameById(activity, newValue+1);
			activity.provinceIndex = LocationDatabase.getProvinceIdOf(activity, activity.province);
			activity.cityList = LocationDatabase.getCityNames(activity, activity.provinceIndex);
			String[] cityArray = new String[activity.cityList.size()];
			if(activity.cityList.size() == 0){
				activity.cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[]{""}));
			} else {
				activity.cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						activity.cityList.toArray(cityArray)));
			}
			// The city wheel returns to row 0 whether or not any cities were found.
			activity.cityWheel.setCurrentItem(0);
			activity.cityWheel.invalidateItemsLayout();
		}
	}
}
