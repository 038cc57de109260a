/*
 * Records the chosen area when the area wheel turns, reading the name at the new index, or an
 * empty string while the current city has no areas.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.spinnerwheel.AbstractWheel;
import com.netease.vshow.android.lib.spinnerwheel.OnWheelChangedListener;

class LocationAreaWheelListener implements OnWheelChangedListener {
	final MineEditLocationActivity activity;
	LocationAreaWheelListener(MineEditLocationActivity activity){
		this.activity = activity;
	}


	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		if (activity.areaList.size() > 0) {
			activity.area = activity.areaList.get(newValue);
		} else {
			activity.area = "";
		}
	}
}
