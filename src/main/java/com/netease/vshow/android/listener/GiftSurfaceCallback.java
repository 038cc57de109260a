package com.netease.vshow.android.listener;

import android.view.View;

/**
 * Told when a gift surface (or flower) view starts and finishes its animation.
 */
public interface GiftSurfaceCallback {
	public void onStart(View view);

	public void onFinish(View view);
}
