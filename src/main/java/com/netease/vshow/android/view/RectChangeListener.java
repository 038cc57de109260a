/*
 * Callback that receives new bounds as left, top, right and bottom.
 */
package com.netease.vshow.android.view;

public interface RectChangeListener{
	void onBoundsChanged(int left,int top,int right,int bottom);
}
