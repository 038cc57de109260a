/*
 * Callback for a chosen province, with the selected anchor type's index and item.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.AnchorTypeItem;
import com.netease.vshow.android.entity.ProvinceInfo;

public interface OnProvinceSelectedListener {
	public void onRegionSelected(int position,AnchorTypeItem typeItem,ProvinceInfo info);
}
