/*
 * Callback told which province the user picked, by list index and entry.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.ProvinceInfo;

public interface OnProvinceSelectedListener {
	public void onProvinceSelected(int index, ProvinceInfo info);
}
