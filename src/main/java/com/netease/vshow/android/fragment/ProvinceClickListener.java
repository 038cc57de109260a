/*
 * Handles a tap on one province. It tracks the choice by short name, updates the region view, then
 * reports the province together with the currently selected anchor type.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;

class ProvinceClickListener implements View.OnClickListener {
    final MainRegionIndicateView regionView;
    final ProvinceInfo province;

    ProvinceClickListener(MainRegionIndicateView regionView, ProvinceInfo province) {
        this.regionView = regionView;
        this.province = province;
    }
    
    @Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent(
				"home_diqu",
				"首页",
				"地区切换-点击选择省份-"
						+ province.getShortName());
		regionView.onProvinceChosen(province);
		// The listener is optional. The type index and item are read after onProvinceChosen has
		// run.
		if (regionView.provinceListener != null) {
			regionView.provinceListener
					.onRegionSelected(
							regionView.selectedTypeIndex,
							regionView.anchorTypes
									.get(regionView.selectedTypeIndex),
							province);
		}
	}
}
