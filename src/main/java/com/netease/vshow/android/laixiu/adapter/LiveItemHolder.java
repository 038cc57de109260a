/*
 * Caches a live row's divider and its single live item view, stored in the row's tag.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.view.View;

import com.netease.vshow.android.laixiu.view.HomeListLiveItemView;

class LiveItemHolder {
	
	public View divider;
	public HomeListLiveItemView liveItem;

}
