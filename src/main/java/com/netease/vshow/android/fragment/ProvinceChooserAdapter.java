/*
 * Passes a province choice from the popup opened by RegionClickListener back to the region
 * indicator and its listener.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;
import com.netease.vshow.android.view.OnProvinceSelectedListener;

import java.util.List;

class ProvinceChooserAdapter implements OnProvinceSelectedListener {
    final RegionClickListener parent;

    ProvinceChooserAdapter(RegionClickListener parent) {
        this.parent = parent;
    }
    
    @Override
	public void onProvinceSelected(int position, ProvinceInfo province) {
		AnchorTypeItem item = parent.regionView.anchorTypes.get(parent.regionView.selectedTypeIndex);   
		List<ProvinceInfo> provinceInfoList = item.getProvinceInfoList();
		// Picking the province that is already selected does nothing. Otherwise the selection
		// moves, and the listener gets the current type index, its item and the chosen province.
		if(!provinceInfoList.get(position).isSelected()) {
		    parent.regionView.selectProvince(province);
		    if(parent.regionView.provinceListener != null) {
		        parent.regionView.provinceListener.onRegionSelected(parent.regionView.selectedTypeIndex, item, provinceInfoList.get(position));
		    }
		}
	}

}
