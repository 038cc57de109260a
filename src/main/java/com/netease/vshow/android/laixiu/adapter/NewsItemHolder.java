/*
 * Caches a news row's divider and its three cells, which bind to anchors 0, 1 and 2 from left to
 * right.
 */
package com.netease.vshow.android.laixiu.adapter;

import android.view.View;

import com.netease.vshow.android.laixiu.view.HomeListNewsItemView;

class NewsItemHolder {

	public View divider;
	public HomeListNewsItemView newsItemLeft;
	public HomeListNewsItemView newsItemMiddle;
	public HomeListNewsItemView newsItemRight;

}
