/*
 * Handles a tap in the province popup's list by keeping exactly one province marked selected,
 * closing the popup, notifying its listener and logging an analytics event.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.ProvinceInfo;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProvincePopup popup;

	ProvinceItemClickListener(ProvincePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the province that is already selected does nothing: no dismiss, callback or
		// event.
		if (popup.provinces.get(position).isSelected()) {
			return;
		}
		for (int i = 0; i < popup.provinces.size(); i++) {
			popup.provinces.get(i).setSelected(false);
		}
		popup.provinces.get(position).setSelected(true);
		popup.adapter.notifyDataSetChanged();
		popup.dismiss();
		// The listener is optional and is called only after the popup has been dismissed.
		if (popup.listener != null) {
			popup.listener.onProvinceSelected(position, popup.provinces.get(position));
		}
		DATracker.getInstance().trackEvent("home_diqu", "首页", "地区切换-点击选择省份-"+popup.provinces.get(position).getShortName());
	}
}
