/*
 * Single callback that receives an index when it changes.
 */
package com.netease.vshow.android.change.view;

public interface IndexChangeListener {
	
	public void onIndexChanged(int index);

}
