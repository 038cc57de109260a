/*
 * Opens a province popup for the selected anchor type when the region control is tapped.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.view.ProvincePopup;

class RegionClickListener implements View.OnClickListener {
    final MainRegionIndicateView regionView;

    RegionClickListener(MainRegionIndicateView regionView) {
        this.regionView = regionView;
    }
    
    @Override
	public void onClick(View v) {
        // Without a scroll view to anchor the popup, nothing happens. Each click builds a new
        // popup, and its choices go to a ProvinceChooserAdapter that is set after the popup is
        // toggled.
        if(regionView.scrollView != null){
        	ProvincePopup popup = new ProvincePopup(regionView.context);        
	        popup.setProvinces(regionView.anchorTypes.get(regionView.selectedTypeIndex).getProvinceInfoList());
	        popup.toggle(regionView.scrollView);
	        DATracker.getInstance().trackEvent("home_diqu_zhan","首页","地区切换-点击展开");
	        popup.setListener(new ProvinceChooserAdapter(this));
        }
    }
}
