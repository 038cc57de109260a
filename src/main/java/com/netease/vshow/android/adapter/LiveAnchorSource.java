/*
 * Contract for objects that supply the current live anchor and can refresh it.
 */
package com.netease.vshow.android.adapter;

import com.netease.vshow.android.entity.LiveAnchor;

/**
 * 主播接口
 */
public interface LiveAnchorSource {
	public LiveAnchor getLiveAnchor();
	public void refresh();
}
