package com.netease.vshow.android.listener;

import android.view.View;

/**
 * Receives the click and long-click events for one item view.
 */
public interface GiftSurfaceCallback {
	public void onItemClick(View item);

	public void onItemLongClick(View item);
}
